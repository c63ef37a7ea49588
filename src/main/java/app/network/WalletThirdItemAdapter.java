/*
 * Shows third-party wallet entries in a RecyclerView and picks a left, middle or right row layout
 * from each position's place within groups of three. Every holder looks up its name view, which is
 * tagged with the bound position, and handles taps on it. A tap is throttled, tracked through
 * MyWalletFragment.trackPayType, and shows a toast when the entry has a URL.
 */
package app.network;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.fragment.MyWalletFragment;
import me.ele.star.atme.model.MyWalletModel;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.TipToast;

public class WalletThirdItemAdapter extends RecyclerView.Adapter {

    public List<MyWalletModel.ThirdListInfo> thirdItems;

    public static final int TYPE_LEFT = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_RIGHT = 3;


    public WalletThirdItemAdapter(List<MyWalletModel.ThirdListInfo> thirdItems) {
        this.thirdItems = thirdItems;
    }

    public ThirdItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LEFT) {
            // All three layouts are expected to contain a my_wallet_third_item_name view, because
            // every holder looks it up by that id.
            return new ThirdItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.atme_my_wallet_third_item_left, parent, false));
        } else if (viewType == TYPE_MIDDLE) {
            return new ThirdItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.atme_my_wallet_third_item_middle, parent, false));
        } else {
            return new ThirdItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.atme_my_wallet_third_item_right, parent, false));
        }
    }

    public void bindViewHolder(ThirdItemViewHolder holder, int position) {
        // onClick reads this tag to find the tapped entry; it is rewritten on each bind because a
        // holder is reused at new positions.
        holder.nameView.setTag(position);
        holder.nameView.setText(thirdItems.get(position).getName());
    }

    // Items are laid out three per row: left, middle, right.
    @Override
    public int getItemViewType(int position) {
        // Position 4 leaves remainder 1 and gets a middle cell, position 5 a right cell, and
        // position 6 starts a new row as a left cell.
        if (position % 3 == 1) {
            return TYPE_MIDDLE;
        } else if (position % 3 == 2) {
            return TYPE_RIGHT;
        } else {
            return TYPE_LEFT;
        }
    }

    @Override
    public int getItemCount() {
        // thirdItems must be non-null; an empty list shows nothing.
        return thirdItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ThirdItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ThirdItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;

        public ThirdItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.my_wallet_third_item_name);
            nameView.setOnClickListener(this);
            // Click and touch listeners are set only on nameView, so taps elsewhere in the cell do
            // nothing.
            nameView.setOnTouchListener(new PressAlphaTouchListener());
        }

        public void onClick(View view) {
            if (ClickThrottle.isFastClick(view)) {
                return;
            }
            // The position comes from the tag written at the last bind, not from the holder's
            // current adapter position.
            int position = (Integer) view.getTag();
            String type = thirdItems.get(position).getType();
            String url = thirdItems.get(position).getUrl();
            MyWalletFragment.trackPayType(type);
            // An entry without a URL is only tracked; an entry with a URL also shows a TipToast
            // with a fixed message.
            if (!TextUtils.isEmpty(url)) {
                TipToast tipToast = new TipToast(view.getContext(), null, "升级中");
                tipToast.show();
            }

        }
    }

}
