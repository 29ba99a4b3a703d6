package com.dralatro.rbmanager.jixiu.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.jixiu.mode.entity.SendingType;
import com.dralatro.rbmanager.jixiu.ui.adapter.SendingTypeRvAdapter;
import com.mylhyl.circledialog.AbsBaseCircleDialog;

import java.util.ArrayList;

/**
 * Picks how the device is sent in: 0 a courier picks it up, 1 the user posts it. The current
 * index is marked; a tap reports the index and closes the dialog.
 */
public class SendingTypeDialog extends AbsBaseCircleDialog {
    private ItemClickListener myListener;
    private int mIndex;

    public static SendingTypeDialog newInstance(ItemClickListener listener, int index) {
        SendingTypeDialog dialog = new SendingTypeDialog();
        dialog.myListener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndex = getArguments().getInt("index");
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.sending_type_dialog_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDimEnabled(true);
        setGravity(Gravity.BOTTOM);
        setWidth(1f);
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        View view = getView();
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
        ArrayList<SendingType> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            list.add(new SendingType(i == mIndex));
        }
        SendingTypeRvAdapter adapter = new SendingTypeRvAdapter(list, true);
        adapter.setOnItemClickListener((a, v, position) -> {
            dismissAllowingStateLoss();
            if (myListener != null) {
                myListener.onItemClick(position);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }
}
