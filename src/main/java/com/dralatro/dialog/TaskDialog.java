/*
 * Keeps one shared progress or tip dialog per process. getInstance hands out a single instance and
 * records the caller's Context, and each start method dismisses whichever dialog is current before
 * building and showing a new one in mDialog. Progress dialogs spin an indicator and tip variants
 * hide it. The successGapTips family rewrites the text, and the successGapTipsProgress forms also
 * swap the spinner for a success or failure icon; all of them hand off to dismissDelay, which
 * closes the dialog later on mHandler and then runs an optional callback. success() closes the
 * dialog and clears the stored Context, so getInstance must be called again before the next start.
 */
package com.dralatro.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;

public class TaskDialog {
	/**
	 * Default delay in milliseconds before a tip closes; every overload here that takes no
	 * dismissTime uses it, so changing it retimes all of them.
	 */
	public static final int DIALOG_TIPS_TIME = 1500;
	/**
	 * Longer alternative delay in milliseconds, for callers of the overloads that accept their own
	 * dismissTime.
	 */
	public static final int DIALOG_TIPS_TIME_LONG = 2500;
	/**
	 * The one dialog currently owned by the instance, or null; each start method replaces it,
	 * success() clears it, and dismissDelay compares against it by identity.
	 */
	private Dialog mDialog = null;
	private static TaskDialog _instance = null;
	private Context mContext = null;
	/**
	 * Built with no Looper argument, so it posts to the Looper of the thread that first called
	 * getInstance, and dismissDelay's tasks run on that thread.
	 */
	private Handler mHandler = new Handler(); 
	public TaskDialogCallback callback;
	/**
	 * Spinner animator of the most recently started progress dialog; successGapTipsProgress
	 * cancels it through this field.
	 */
	ObjectAnimator objectAnimator;
	/**
	 * Lazily creates the shared instance and overwrites its Context on every call, so the latest
	 * caller's Context is used for resources and new dialogs.
	 */
	public static TaskDialog getInstance(Context context) {
		if(_instance == null) { 
			_instance = new TaskDialog();
		}
		_instance.mContext = context;
		return _instance;
	}
	
	/**
	 * Replaces any current dialog with a non-cancelable progress dialog; a null or empty title
	 * hides the text view rather than showing blank text. Any exception is swallowed and the
	 * dialog simply does not appear.
	 */
	public void startProgress(String title) { 
		try { 
							if (mDialog != null) { 
								try {
									// The previous dialog is closed before its reference is
									// overwritten below; otherwise it would stay on screen with
									// nothing left to dismiss it.
									mDialog.dismiss(); 
									mDialog = null;
								} catch (Exception e) {
								}
							}
							
							mDialog = new Dialog(mContext, R.style.progress_mdialog);  
							mDialog.setContentView(R.layout.widget_dialog_wait);  
							View iv = mDialog.findViewById(R.id.progressbar);
							// Animates the progressbar view's rotation property from 0 to 360
							// degrees.
							objectAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0f ,360f);
							// One full turn every 1500 ms at constant speed, repeating until
							// successGapTipsProgress cancels it or the dialog is dismissed.
							objectAnimator.setDuration(1500);
							objectAnimator.setInterpolator(new LinearInterpolator());
							objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
							objectAnimator.start();
							// The dismiss listener captures this dialog's own animator in a local,
							// because the next startProgress reassigns the field, and reading the
							// field at dismiss time could stop the newer dialog's spinner.
							final ObjectAnimator animator = objectAnimator;
							mDialog.setOnDismissListener(d -> animator.cancel());
							
							Window dialogWindow = mDialog.getWindow();
							dialogWindow.setGravity(Gravity.CENTER);
							// No dimming behind the progress dialog, unlike startDisplayImage,
							// which adds the flag.
							dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							dialogWindow.setWindowAnimations(R.style.dialog_anim);
							// These are the window's own attributes, edited in place before
							// show(), so the wrap-content size and centring apply when the window
							// is added.
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							if (lp != null) { 
							lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							lp.gravity = Gravity.CENTER;
							}
							if(TextUtils.isEmpty(title)) {
								mDialog.findViewById(R.id.content).setVisibility(View.GONE);
							} else {
								((TextView)mDialog.findViewById(R.id.content)).setText(title);  
							}
							// Neither back nor outside touches close it; it ends only through
							// dismiss paths such as success() or dismissDelay.
							mDialog.setCancelable(false);   
							mDialog.setCanceledOnTouchOutside(false); 
							mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {   
								@Override
								public void onCancel(DialogInterface dialog) {   
									try { 
										mDialog.cancel();
									} catch (Exception e) {
									}
								}   
							});
							mDialog.show();     
		} catch (Exception e) { 
						}
	}
	
	/**
	 * Same steps as the single-argument form except for the theme: false uses progress_mdialog,
	 * true uses mdialog.
	 */
	public void startProgress(String title,boolean isTranslate) { 
		try { 
							if (mDialog != null) { 
								try {
									mDialog.dismiss(); 
									mDialog = null;
								} catch (Exception e) {
								}
							}
							
							if( ! isTranslate)
							mDialog = new Dialog(mContext, R.style.progress_mdialog);  
							else
								mDialog = new Dialog(mContext, R.style.mdialog);  
							
							mDialog.setContentView(R.layout.widget_dialog_wait);  
							//动画
							View iv = mDialog.findViewById(R.id.progressbar);
							objectAnimator = ObjectAnimator.ofFloat(iv, "rotation", 0f ,360f);
							objectAnimator.setDuration(1500);
							objectAnimator.setInterpolator(new LinearInterpolator());
							objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
							objectAnimator.start();
							
							Window dialogWindow = mDialog.getWindow();
							dialogWindow.setGravity(Gravity.CENTER);
							dialogWindow.setWindowAnimations(R.style.dialog_anim);
							dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							if (lp != null) { 
							lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							lp.gravity = Gravity.CENTER;
							}
							if(TextUtils.isEmpty(title)) {
								mDialog.findViewById(R.id.content).setVisibility(View.GONE);
							} else {
								((TextView)mDialog.findViewById(R.id.content)).setText(title);  
							}
							mDialog.setCancelable(false);   
							mDialog.setCanceledOnTouchOutside(false); 
							
							final ObjectAnimator animator = objectAnimator;
							mDialog.setOnDismissListener(d -> animator.cancel());
							mDialog.setOnCancelListener((DialogInterface dialog) -> {
								try {
									mDialog.cancel();
								} catch (Exception e) {
								}
								});
							mDialog.show();     
		} catch (Exception e) { 
						}
	}
	
	/**
	 * Needs the Context set by getInstance; success() clears it, so getInstance must be called
	 * again after a close.
	 */
	public void startProgress(int resId) {
		String title = mContext.getResources().getString(resId);
		startProgress(title);
	}
	
	public void startProgress(int resId, boolean isTranslate) {
		String title = mContext.getResources().getString(resId);
		startProgress(title,isTranslate);
	}
	
	/**
	 * Reuses the progress layout with the spinner hidden; passing false means the tip always gets
	 * the progress_mdialog theme.
	 */
	public void startTips(String title) { 
		startProgress(title,false);
		try {
			mDialog.findViewById(R.id.progressbar).setVisibility(View.GONE);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * 显示图片
	 * @param name
	 * @param barCode
	 * @param url
	 * @param publishInfo
	 * @param listener
	 * @param callback
	 */
	public void startDisplayImage(String name,String barCode, String url,String publishInfo, View.OnClickListener listener, TaskDialogCallback callback) { 
		try {
							if (mDialog != null) { 
								try {
									mDialog.dismiss(); 
									mDialog = null;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							
							// Uses the mdialog theme and, unlike the progress dialogs, dims the
							// screen behind at 0.9 on the 0 (none) to 1 (opaque) scale, keeping
							// the Dialog's default cancel behaviour.
							mDialog = new Dialog(mContext, R.style.mdialog);  
							mDialog.setContentView(R.layout.widget_dialog_info);
							Window dialogWindow = mDialog.getWindow();
							dialogWindow.setDimAmount(0.9f);
							dialogWindow.setGravity(Gravity.CENTER);
							dialogWindow.setWindowAnimations(R.style.dialog_anim);
							dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							if (lp != null) { 
							lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							lp.gravity = Gravity.CENTER;
							}
							ImageView imageView = (ImageView)mDialog.findViewById(R.id.image);
							XImageLoader.displayBookCover(imageView, url);
							((TextView)mDialog.findViewById(R.id.name)).setText(name);
							((TextView)mDialog.findViewById(R.id.publishInfo)).setText(publishInfo);
							((TextView)mDialog.findViewById(R.id.barCode)).setText(barCode);
							// Only the send button gets the caller's listener; this method does
							// not itself close the dialog on that click.
							mDialog.findViewById(R.id.send_btn).setOnClickListener(listener);
							
							mDialog.show();
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the current dialog's window, or null when no dialog is held or it has no window.
	 */
	public Window getDialogWindow(){
		if(mDialog != null && mDialog.getWindow()!=null){
			return mDialog.getWindow();
		}
		return null;
	}
	
	public void startTips(int resId) {
		String title = mContext.getResources().getString(resId);
		startTips(title);
	}
	
	/**
	 * Shows a tip and schedules it to close after DIALOG_TIPS_TIME (1500 ms) with no callback.
	 */
	public void startGapTips(String title) {
		startTips(title);
		dismissDelay(DIALOG_TIPS_TIME, null);  
	}
	
	public void startGapTips(int resId) {
		startTips(resId);
		dismissDelay(DIALOG_TIPS_TIME, null);  
	}
	
	public void startGapTips(String title, long dismissTime, TaskDialogCallback callback) {
		startTips(title);
		dismissDelay(dismissTime, callback);  
	}
	
	public void startGapTips(int resId, long dismissTime, TaskDialogCallback callback) {
		startTips(resId);
		dismissDelay(dismissTime, callback);  
	}
	
	/**
	 * Changes the text of whichever dialog is current without rebuilding it; it does nothing when
	 * no dialog is held, and lookup errors are ignored.
	 */
	public void updateTips(String title) { 
		if(mDialog != null) { 
			try { 
				((TextView)mDialog.findViewById(R.id.content)).setText(title);   
				} catch(Exception ex) {
					
				}
		}
	}
	
	public void updateTips(int resId) {
		// With no Context, either never set or cleared by success(), the text is left unchanged.
		if(mContext != null) { 
			try { 
				String title = mContext.getResources().getString(resId);
				updateTips(title);
			} catch(Exception ex) {
				
			}
		}
	}
	public void updateTipsNoProgress(String title) { 
		if(mDialog != null) { 
			try { 
				((TextView)mDialog.findViewById(R.id.content)).setText(title);   
				if(mDialog.findViewById(R.id.progressbar) != null) { 
					mDialog.findViewById(R.id.progressbar).setVisibility(View.GONE);
				}
				} catch(Exception ex) {
					
				}
		}
	}
	
	/**
	 * Delegates the text to updateTips, then hides the spinner like the String overload; failures,
	 * including a missing dialog, end in the catch.
	 */
	public void updateTipsNoProgress(int resId) {
		if(mContext != null) { 
			try { 
				String title = mContext.getResources().getString(resId);
				updateTips(title);
				if(mDialog.findViewById(R.id.progressbar) != null) { 
					mDialog.findViewById(R.id.progressbar).setVisibility(View.GONE);
				}
			} catch(Exception ex) {
				
			}
		}
	}
	
	public void successGapTips(int resId) {
		successGapTips(resId, DIALOG_TIPS_TIME, null);  
	}
	
	public void successGapTips(String title) {
		successGapTips(title, DIALOG_TIPS_TIME, null); 
	}
	
	
	/**
	 * Turns the running progress dialog into a result: it stops and hides the spinner, shows a
	 * success or failure icon, then closes after DIALOG_TIPS_TIME through dismissDelay(). With no
	 * dialog it returns at once and schedules nothing.
	 */
	public void successGapTipsProgress(int resId,boolean isOk) {
		if(mDialog == null) {
			return;
		}
		  updateTips(resId);
		  try {
			  // Stopping the animator before hiding the view keeps the infinite rotation from
			  // running on an invisible spinner.
			  objectAnimator.cancel();
			  if(mDialog.findViewById(R.id.progressbar) != null) { 
				mDialog.findViewById(R.id.progressbar).setVisibility(View.GONE);  
			  }
			    
			  // The result view is made visible here, and the icon set below depends on isOk.
			  mDialog.findViewById(R.id.result).setVisibility(View.VISIBLE);
			   if(isOk){
				   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_suc_icon); 
			   }else{
				   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_fail_icon);
			   }
		  } catch(Exception ex) {
			  
		  }
		dismissDelay(); 
	}
	
	
	/**
	 * Same as the two-argument form but runs callback after the 1500 ms close; the early return on
	 * a missing dialog means callback is never called.
	 */
	public void successGapTipsProgress(int resId,boolean isOk,TaskDialogCallback callback) {
		if(mDialog == null) {
			return;
		}
		 
		  updateTips(resId);
		   try {
			   
			   objectAnimator.cancel();
			    if(mDialog.findViewById(R.id.progressbar) != null) { 
			    	 mDialog.findViewById(R.id.progressbar).setVisibility(View.GONE);
			    }
				 
				  mDialog.findViewById(R.id.result).setVisibility(View.VISIBLE);
				   if(isOk){
					   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_suc_icon); 
				   }else{
					   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_fail_icon);
				   }
		  } catch(Exception ex) {
			  
		  }
		dismissDelay(DIALOG_TIPS_TIME, callback);
	}
	
	/**
	 * Same again with a caller-chosen delay; time is in milliseconds and goes straight to
	 * dismissDelay.
	 */
	public void successGapTipsProgress(int resId,boolean isOk,int time,TaskDialogCallback callback) {
		if(mDialog == null) {
			return;
		}
		 
		  updateTips(resId);
		  try {
			  objectAnimator.cancel();
			    if(mDialog.findViewById(R.id.progressbar) != null) { 
			    	 mDialog.findViewById(R.id.progressbar).setVisibility(View.GONE);
			    }
				 
				  mDialog.findViewById(R.id.result).setVisibility(View.VISIBLE);
				   if(isOk){
					   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_suc_icon); 
				   }else{
					   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_fail_icon);
				   }
		  } catch(Exception ex) {
			  
		  }
		dismissDelay(time, callback); 
	}
	
	/**
	 * String form of the two-argument variant: it sets the text directly and closes after
	 * DIALOG_TIPS_TIME with no callback.
	 */
	public void successGapTipsProgress(String title,boolean isOk) {
		if(mDialog == null) {
			return;
		}
		 
  updateTips(title);
  try {
	  objectAnimator.cancel();
	    if(mDialog.findViewById(R.id.progressbar) != null) { 
	    	 mDialog.findViewById(R.id.progressbar).setVisibility(View.GONE);
	    }
		 
		  mDialog.findViewById(R.id.result).setVisibility(View.VISIBLE);
		   if(isOk){
			   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_suc_icon); 
		   }else{
			   ((ImageView)mDialog.findViewById(R.id.result)).setImageResource(R.drawable.modify_fail_icon);
		   }
  } catch(Exception ex) {
	  
  }
dismissDelay( );
	}
	
	public void successGapTips(int resId, TaskDialogCallback callback) {
		successGapTips(resId, DIALOG_TIPS_TIME, callback);
	}
	
	public void successGapTips(String title, TaskDialogCallback callback) {
		successGapTips(title, DIALOG_TIPS_TIME, callback);
	}
	
	/**
	 * Updates the text and hides only the spinner, then schedules the close; unlike
	 * successGapTipsProgress it shows no result icon and leaves the animator running. With no
	 * dialog it returns before scheduling, so callback never runs.
	 */
	public void successGapTips(int resId, long dismissTime, TaskDialogCallback callback) {
		if(mDialog == null) {
			return;
		}
		try {    
				updateTips(resId); 
		} catch(Exception ex) {
			
		} finally {
			// Placed in finally so the spinner is hidden even if the text update fails.
			View v = mDialog.findViewById(R.id.progressbar);
			if(v != null) {
				try { 
					v .setVisibility(View.GONE);
				} catch(Exception ex) {
					ex.printStackTrace();
				} finally {
					v.setVisibility(View.GONE);
				}
			} 
			
		} 
		dismissDelay(dismissTime, callback);
	}
	
	/**
	 * String counterpart of the overload above, with the same early return and close scheduling.
	 */
	public void successGapTips(String title, long dismissTime, TaskDialogCallback callback) { 
		if(mDialog == null) {
			return;
		}
		try {    
				updateTips(title); 
		} catch(Exception ex) {
			
		} finally {
			View v = mDialog.findViewById(R.id.progressbar);
			if(v != null) {
				try { 
					v .setVisibility(View.GONE);
				} catch(Exception ex) {
					ex.printStackTrace();
				} finally {
					v.setVisibility(View.GONE);
				}
			} 
			
		} 
		dismissDelay(dismissTime, callback); 
	}
	
	/**
	 * Closes the current dialog after DIALOG_TIPS_TIME with no callback.
	 */
	public void dismissDelay() {
		dismissDelay( null);
	}
	
	public void dismissDelay(TaskDialogCallback callback) {
		dismissDelay(DIALOG_TIPS_TIME, callback);
	}
	
	/**
	 * The posted task closes the dialog that is current at this call, and leaves a newer one
	 * shown after this call open. Showing another dialog does not cancel pending tasks.
	 */
	public void dismissDelay(long dismissTime, TaskDialogCallback callback) {

		// Captured now so the delayed task can check whether its dialog is still current. Example:
		// startGapTips("A") at 0 ms schedules a close for 1500 ms; startProgress("B") at 1000 ms
		// replaces A; at 1500 ms mDialog is B, so B stays open.
		final Dialog dialog = mDialog;
		mHandler.postDelayed(() -> {
            try {
                // If the captured value was null and mDialog is still null, success() runs anyway
                // and only clears the stored Context.
                if (mDialog == dialog) {
                    success();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // In finally, so the callback fires once the delay elapses whether the dialog was
                // still current or dismissing threw.
                if(callback != null) {
                    callback.dismiss();
                }
            }
        }, dismissTime);
	}
	
	/**
	 * Dismisses and forgets the current dialog, then clears the singleton's Context, which later
	 * starts and resource lookups need; call getInstance again before reuse.
	 */
	public void success() { 
		if(mDialog != null) { 
			try { 
				mDialog.dismiss();
				mDialog = null;
			} catch(Exception ex) {
				ex.printStackTrace();
			} 
		}
		if(_instance != null) {
			_instance.mContext = null;
		}
	}
	
	/**
	 * Notified by dismissDelay after its delay, on mHandler's thread, whether or not a dialog was
	 * actually closed.
	 */
	public interface TaskDialogCallback {
		void dismiss();
	}
	
}
