/*
 * Base fragment that caches its arguments in onCreate, gives subclasses a press-shrink touch
 * animation, and applies the push_left_in and keep transition to activity launches. newInstance
 * attaches a Bundle that onCreate later copies into args, so args is ready only from onCreate
 * onward.
 */
package com.dralatro.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dralatro.smartwatch.R;

import java.util.Objects;

@SuppressWarnings("unused")
public class BaseFragment extends Fragment {
    protected Bundle args;

    /**
     * Uses Class.newInstance, so clazz needs an accessible no-argument constructor. The result is
     * cast unchecked to the caller's T.
     */
    public static <T extends Fragment> T newInstance( Class clazz, Bundle args ) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) clazz.newInstance();
        } catch ( java.lang.InstantiationException e ) {
            e.printStackTrace();
        } catch ( IllegalAccessException e ) {
            e.printStackTrace();
        }
        fragment.setArguments( args );
        //noinspection unchecked
        return (T) fragment;
    }

    protected void setupViewClickAnimation( View view ) {
        // The view shrinks to 94% on press and returns to full size on release or cancel.
        view.setOnTouchListener( ( v, event ) -> {
            switch ( event.getAction() ) {
                case MotionEvent.ACTION_DOWN:{
                    ObjectAnimator.ofFloat( v, "scaleX", 1.f, 0.94f ).start();
                    ObjectAnimator.ofFloat( v, "scaleY", 1.f, 0.94f ).start();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:{
                    ObjectAnimator.ofFloat( v, "scaleX", 0.94f, 1f ).start();
                    ObjectAnimator.ofFloat( v, "scaleY", 0.94f, 1f ).start();
                    break;
                }
            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs.
            return false;
        } );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // This is null when no arguments were set, for example when newInstance received a null
        // Bundle.
        args = getArguments();
    }

    @Override
    public void startActivity( Intent intent ) {
        super.startActivity( intent );
        // The pending transition applies to the launch just made, so it must follow
        // super.startActivity. It throws if the fragment is detached.
        Objects.requireNonNull( getActivity() ).overridePendingTransition( R.anim.push_left_in, R.anim.keep );
    }

    @Override
    public void startActivityForResult( Intent intent, int requestCode ) {
        super.startActivityForResult( intent, requestCode );
        // Only these one-argument overloads are overridden, so launches that pass an options
        // Bundle keep the default transition.
        Objects.requireNonNull( getActivity() ).overridePendingTransition( R.anim.push_left_in, R.anim.keep );
    }
}
