/*
 * Composite view that pairs a Fresco SimpleDraweeView icon with a TextView inside a RelativeLayout
 * inflated from a layout resource. It holds no data of its own and exposes the three children
 * through getters, so callers set the image, text and click handling.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.atme.R;

public class AtmeDraweeIconTextView extends FrameLayout {

    private RelativeLayout pairLayout;
    private SimpleDraweeView pairIcon;
    private TextView pairText;

    public SimpleDraweeView getPairIcon() {
        return pairIcon;
    }

    public TextView getPairText() {
        return pairText;
    }

    public RelativeLayout getPairLayout() {
        return pairLayout;
    }

    public AtmeDraweeIconTextView(Context context) {
        super(context);
        initView();
    }

    public AtmeDraweeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AtmeDraweeIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * All three constructors call this, so the getters return inflated children right after
     * construction; inflating with this view as the root attaches the layout as its children.
     */
    private void initView() {
        View view = View.inflate(getContext(),R.layout.atme_drawee_icon_text, this);
        pairLayout = (RelativeLayout) view.findViewById(R.id.pair_layout);
        pairIcon = (SimpleDraweeView) view.findViewById(R.id.pair_icon);
        pairText = (TextView) view.findViewById(R.id.pair_text);

    }
}
