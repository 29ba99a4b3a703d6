package com.dralatro.rbmanager.jixiu.ui.adapter;

import com.dralatro.rbmanager.jixiu.mode.entity.SendingType;

import java.util.ArrayList;

/**
 * The invoice types (item 0: type 1, item 1: type 2), one chosen.
 */
public class InvoiceTypeRvAdapter extends SendingTypeRvAdapter {
    public InvoiceTypeRvAdapter(ArrayList<SendingType> data) {
        super(data, false);
    }
}
