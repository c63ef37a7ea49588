/*
 * Shows a bottom popup that lists the user's addresses in deliverable and non-deliverable groups,
 * and turns select, edit and delete events into follow-up actions. Callers chain the setters and
 * then call createDialog; the dialog is built only when the context is an Activity. While a dialog
 * exists the widget is registered on the default EventBus and receives address events in onEvent.
 * On dismissal it unregisters and calls notifyMessageFailure on CallbackRegistry. updateAddresses
 * either refreshes the open list or closes the dialog.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import app.network.CallbackRegistry;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.adapter.SelectableGroupAdapter;
import me.ele.star.order.base.BaseListAdapter;
import me.ele.star.order.itemview.ExtendedAddressGroupDialogItem;
import me.ele.star.order.itemview.SelectableAddressGroupDialogItem;
import me.ele.star.order.model.ConfirmAddressModel;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.order.widget.ConfirmOrderAbstractWidget;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public class AddressDialogBuilder extends ConfirmOrderAbstractWidget {
    /**
     * Set only when the constructor receives an Activity; a null value blocks dialog creation and
     * makes the close button do nothing.
     */
    public Activity activity;
    public List<AddressItemModel> addressList;
    public ExpandableListView addressListView;
    public View emptyTipsView;
    /**
     * Created once in setupListView; updateAddresses later replaces its groups.
     */
    public SelectableGroupAdapter adapter;
    /**
     * Non-null only after createDialog has run with an Activity context.
     */
    public PopupDialog dialog;
    public String tipText;
    public String shopId;
    public String selectedAddressId;
    public Context context;

    @Override
    public Object createModel() {
        // getAddressModel returns null, so this widget supplies no model.
        return getAddressModel();
    }

    @Override
    public void setWidgetModel(Object obj) {
        // The cast throws ClassCastException for any object that is neither null nor a
        // ConfirmAddressModel.
        setWidgetModel((ConfirmAddressModel) obj);
    }

    public AddressDialogBuilder(Context context) {
        super(context);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public AddressDialogBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public ConfirmAddressModel getAddressModel() {
        return null;
    }

    public void setWidgetModel(ConfirmAddressModel model) {
        this.model = model;
    }

    @Override
    public void updateBanner() {
    }

    public AddressDialogBuilder setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    /** The id of the address that the order uses now. */
    public AddressDialogBuilder setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
        return this;
    }

    public AddressDialogBuilder setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    public AddressDialogBuilder setAddressList(List<AddressItemModel> addressList) {
        this.addressList = addressList;
        return this;
    }

    /**
     * Call this after the setters, because the list, tip text and shop id are read here. It
     * returns null when the context is not an Activity, although the views and the adapter are
     * still set up.
     */
    public PopupDialog createDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(OrderResources.LayoutRes2.order_address_select_dialog_content, null);
        bindCloseButton(contentView);
        addressListView = (ExpandableListView) contentView.findViewById(OrderResources.IdRes2.address_select_listview);
        emptyTipsView = contentView.findViewById(OrderResources.IdRes2.empty_tips);
        // Must follow the two findViewById calls, since it changes the visibility of both views.
        updateEmptyState(addressList);
        setupListView();
        bindAddButton(contentView);
        dialog = createDialogWidget(contentView);
        return dialog;
    }

    private void updateEmptyState(List<AddressItemModel> addressList) {
        // A null or empty list shows the tips view and hides the list; any entry reverses this.
        if (addressList == null || addressList.size() == 0) {
            emptyTipsView.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
        } else {
            emptyTipsView.setVisibility(View.GONE);
            addressListView.setVisibility(View.VISIBLE);
        }
    }


    private void bindAddButton(View contentView) {
        View add = contentView.findViewById(OrderResources.IdRes2.add_address);
        if (add != null) {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 11001 is the same one that the edit event passes.
                    openAddAddress(activity, shopId, 11001);
                }
            });
        }
    }


    private void bindCloseButton(View contentView) {
        View button = contentView.findViewById(OrderResources.IdRes2.close_icn);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog exists only when activity is non-null, so this check keeps
                    // dismiss from being called on a null dialog.
                    if (activity != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }


    private void setupListView() {
        // Removes the expand/collapse arrow, since the groups are never collapsed.
        addressListView.setGroupIndicator(null);
        // groups stay expanded: clicks on a group header are consumed
        addressListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        adapter = new SelectableGroupAdapter();
        adapter.setGroup(buildGroups(addressList));
        addressListView.setAdapter(adapter);
        // Expanding must come after setAdapter, because the group count is read from the adapter
        // that is now attached.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            addressListView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }

    private List<BaseListAdapter> buildGroups(List<AddressItemModel> addressList) {
        List<BaseListAdapter> result = new ArrayList<>();
        // No addresses yields no groups at all, not two empty ones.
        if (addressList == null || addressList.size() == 0) {
            return result;
        }
        List<AddressItemModel> supportList = new ArrayList<>();
        List<AddressItemModel> notSupportList = new ArrayList<>();
        // Only in_regions equal to 1 counts as deliverable; any other value goes to the second
        // group. For in_regions 1, 0, 1 the first group gets the first and third address and the
        // second gets the middle one, with order kept.
        for (AddressItemModel item : addressList) {
            if (item.getIn_regions() == 1) {
                supportList.add(item);
            } else {
                notSupportList.add(item);
            }
        }
        // Both group items take getActivity(), and the deliverable group also shows tipText.
        SelectableAddressGroupDialogItem selectableGroup = new SelectableAddressGroupDialogItem(getActivity(), tipText);
        ExtendedAddressGroupDialogItem extendedGroup = new ExtendedAddressGroupDialogItem(getActivity());
        selectableGroup.setItems(supportList);
        extendedGroup.setItems(notSupportList);
        // With a non-empty list both groups are always added, the deliverable one first, even if
        // one of them is empty.
        result.add(selectableGroup);
        result.add(extendedGroup);
        return result;
    }

    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Acts only on a dialog that is currently showing. Option "1" closes it; any other value, null
     * included, replaces the list and rebuilds the groups. createDialog must have run first so
     * that the adapter exists.
     */
    public void updateAddresses(List<AddressItemModel> addressList, String option) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if ("1".equals(option)) {
            dialog.dismiss();
        } else {
            this.addressList = addressList;
            updateEmptyState(this.addressList);
            adapter.setGroup(buildGroups(this.addressList));
            // Regrouped data has to be expanded again, as setupListView did for the first list.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                addressListView.expandGroup(i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private PopupDialog createDialogWidget(View contentView) {
        if (activity == null) {
            return null;
        }
        // Registration happens only together with a dialog, and onDialogDismissed undoes it, so
        // events reach onEvent only while a dialog is alive.
        EventBus.getDefault().register(this);
        PopupDialog pd = new PopupDialog(activity, contentView, true);
        // The back key does not close the dialog, but a touch outside does, and that still goes
        // through the dismiss listener.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(true);
        pd.setWidthMatchParent(true);
        pd.setGravity(Gravity.BOTTOM);
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed(dialog);
            }
        });
        return pd;
    }

    void onDialogDismissed(DialogInterface dialog) {
        // Every dismissal calls notifyMessageFailure, including a dismissal after a successful
        // selection or after updateAddresses with option "1".
        EventBus.getDefault().unregister(this);
        CallbackRegistry.getInstance().notifyMessageFailure();
    }


    /**
     * EventBus delivers posted MessageEvents to this public onEvent method by its name; event
     * types other than the three cases below are ignored.
     */
    public void onEvent(final MessageEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case ON_ADDRESS_SELECT:
                // The instanceof test drops payloads that are not addresses, so other data sent
                // with this event type does nothing.
                if (event != null && event.getPayload() != null && event.getPayload() instanceof AddressItemModel) {
                    final AddressItemModel item = (AddressItemModel) event.getPayload();
                    // An address outside the regions is not accepted; instead the user gets a
                    // confirm dialog whose right button leads to editing that address.
                    if (item.getIn_regions() == 1) {
                        // The id is stored and notifyMessageSuccess is called before dismiss, so
                        // the notifyMessageFailure call from onDialogDismissed comes after it.
                        ConfirmAddressWidget.setCurrentAddressId(item.getId());
                        CallbackRegistry.getInstance().notifyMessageSuccess(item.getId());
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ON_DIALOG_ADDRESS_SELECT));
                        dialog.dismiss();
                    } else {
                        Bundle args = CommonDialog.createArguments();
                        args.putString("infoText", "商户无法配送到此地址\n请再确认一下吧");
                        args.putString("leftText", "取消");
                        args.putString("rightText", "编辑地址");
                        args.putBoolean("rightRed", true);
                        CommonDialog cd = new CommonDialog(getActivity(), args);
                        final CommonDialog commonDialog = cd;
                        cd.setButtonClickListeners(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           commonDialog.dismiss();
                                                       }
                                                   }, new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           commonDialog.dismiss();
                                                           // This path uses request code 11003, unlike the
                                                           // 11001 of the plain edit event.
                                                           openEditAddress(getActivity(), item, shopId, 11003);
                                                       }
                                                   }
                        );
                        cd.show();
                    }
                }
                break;
            case ON_ADDRESS_EDIT:
                if (event != null && event.getPayload() != null && event.getPayload() instanceof AddressItemModel) {
                    AddressItemModel item = (AddressItemModel) event.getPayload();
                    openEditAddress(getActivity(), item, shopId, 11001);
                }
                break;
            case ON_ADDRESS_DELETE:
                if (event != null && event.getPayload() != null && event.getPayload() instanceof AddressItemModel) {
                    AddressItemModel item = (AddressItemModel) event.getPayload();
                    // Deletion is not done here; it happens only after the user confirms.
                    showDeleteConfirm(item);
                }
                break;
        }
    }

    private void showDeleteConfirm(final AddressItemModel item) {
        Bundle args = CommonDialog.createArguments();
        args.putString("infoText", "确认删除这条地址？");
        args.putString("leftText", "否");
        args.putString("rightText", "是");
        args.putBoolean("rightRed", true);
        CommonDialog cd = new CommonDialog(getContext(), args);
        final CommonDialog commonDialog = cd;
        cd.setButtonClickListeners(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           commonDialog.dismiss();
                                       }
                                   }, new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           // The confirmed deletion is posted with the address id
                                           // as payload for other listeners to carry out; the list
                                           // shown here is not changed.
                                           MessageEvent e = new MessageEvent("", MessageEvent.Type.ON_DIALOG_ADDRESS_DELETE, item.getId());
                                           EventBus.getDefault().post(e);
                                           commonDialog.dismiss();
                                       }
                                   }
        );
        cd.show();
    }

    public void openAddAddress(Activity activity, String shopId, int requestCode) {
        // Both routes call the same home action "editAddress_order"; adding differs from editing
        // only in not passing an address item.
        RouteBuilder.create("home").setContext((Context) activity).setActionName("editAddress_order").addParam("shopId", shopId)
                .addParam("request_code", Integer.valueOf(requestCode)).build().call();
    }

    public void openEditAddress(Activity activity, AddressItemModel addressItem, String shopId, int requestCode) {
        RouteBuilder.create("home").setContext((Context) activity).setActionName("editAddress_order").addParam("address_item_model", addressItem)
                .addParam("shopId", shopId).addParam("request_code", Integer.valueOf(requestCode)).build().call();
    }

}
