package com.dralatro.rbmanager.jixiu.mode.event;

/**
 * The invoice type picked: 1 or 2.
 */
public class UpdateInvoiceTypeEvent {
    private int invoiceType;

    public UpdateInvoiceTypeEvent(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }
}
