package me.ele.star.order.model;

import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * One invoice entry of the invoice list (result.invoice_data): its id, its title and the
 * taxpayer id. setted marks the entry that the user picked.
 */
public class ReceiptItemModel extends BaseListItemModel {
    private String id;
    private String name;
    private String taxer_id;
    private boolean setted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaxer_id() {
        return taxer_id;
    }

    /** The identity number shown under the title of the entry: its taxpayer id. */
    public String getIdentityForItem() {
        return taxer_id;
    }

    public boolean isSetted() {
        return setted;
    }

    public void setSetted(boolean setted) {
        this.setted = setted;
    }
}
