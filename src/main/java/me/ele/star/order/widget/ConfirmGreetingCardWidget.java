/*
 * Renders the greeting-card row on the order confirmation page and opens the greeting-card editor
 * when it is tapped. The widget inflates its own layout and works against a shared
 * ConfirmGreetingCardModel obtained from ConfirmModelHolder. setWidgetModel copies the server's
 * greeting-card info into that model, and updateBanner turns the model into the title and hint
 * text. Callers must pass an Activity through setActivity before the row is clicked, because
 * onClick hands that field to ConfirmGreetingCardFragment.launch. The two public getters give the
 * order-submit code the phone and content, or "" when cards are unsupported.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ConfirmGreetingCardFragment;
import me.ele.star.order.model.ConfirmGreetingCardModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class ConfirmGreetingCardWidget extends ConfirmOrderAbstractWidget {
    private RelativeLayout container;
    private ViewGroup rootView;
    private TextView greetingTitle;
    private TextView greetingHint;
    private View splitLine;
    private int index = 0;

    private Activity activity;
    /**
     * Prefix for the hint that lists the fields still empty; updateBanner compares against it and
     * strips it, so any change here must stay consistent there.
     */
    private static final String FILL_HINT = "还可填写:";
    public ConfirmGreetingCardWidget(Context context) {
        super(context);
        initViews(context);
    }
    public ConfirmGreetingCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = (ViewGroup)inflate(context, OrderResources.layout.order_confirm_greeting_card_widget, this);
        container = (RelativeLayout)findViewById(OrderResources.id.confirm_greeting_card_container);
        greetingTitle = (TextView)findViewById(OrderResources.id.greeting_card_title);
        greetingHint = (TextView)findViewById(OrderResources.id.greeting_card_hint);
        splitLine = findViewById(OrderResources.id.split_line);
        // The container is both the press-feedback target and the click target; onClick matches it
        // by id.
        container.setOnTouchListener(new PressAlphaTouchListener());
        container.setOnClickListener(this);
    }

    @Override
    public Object createModel() {
        return createDefaultModel();
    }

    @Override
    public void setWidgetModel(Object object) {
        setWidgetModel((ConfirmOrderTaskModel.Result)object);
    }

    public ConfirmGreetingCardModel createDefaultModel() {
        // The model comes from ConfirmModelHolder rather than a new instance, so the values edited
        // in the greeting-card fragment are the same ones this widget reads.
        return ConfirmModelHolder.getGreetingCardModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        if(result.getGreetingCardInfo() != null) {
            // The purchaser phone from the server is only a default. A phone already held in the
            // shared model is kept, so a refreshed result does not overwrite what the user
            // entered.
            if(((ConfirmGreetingCardModel) model).getOrderPersonPhone() == null || ((ConfirmGreetingCardModel) model).getOrderPersonPhone().isEmpty()) {
                ((ConfirmGreetingCardModel) model).setOrderPersonPhone(result.getPurchaser_phone());
            }
            ((ConfirmGreetingCardModel) model).setGreetingcard_title(result.getGreetingCardInfo().getGreetingcard_title());
            ((ConfirmGreetingCardModel) model).setIs_support_greetingcard(result.getGreetingCardInfo().getIs_support_greetingcard());

            ((ConfirmGreetingCardModel)model).setBirthdayWishList(result.getGreetingCardInfo().getBirthdayWishList());
            ((ConfirmGreetingCardModel)model).setFestivalBlessingList(result.getGreetingCardInfo().getFestivalBlessingList());
            ((ConfirmGreetingCardModel)model).setSweetTalkList(result.getGreetingCardInfo().getSweetTalkList());

            updateBanner();
        }else{
            // Without greeting-card info the row is hidden and updateBanner is not run.
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (OrderResources.id.confirm_greeting_card_container == v.getId()) {
            ConfirmGreetingCardFragment.launch(activity);
            StatReporter2.sendStatistic("submitorderpg.card", "click");
        }
    }

    @Override
    public void updateBanner() {
        // Only the flag value "1" shows the row; any other value hides it.
        if (((ConfirmGreetingCardModel)model).getIs_support_greetingcard().equals("1")) {
            SpanTextBuilder builder = new SpanTextBuilder();
            // builder collects the filled values and unFillBuilder collects labels for empty
            // fields. Each entry is prefixed with "/", and the first one is later removed with
            // replaceFirst.
            SpanTextBuilder unFillBuilder = new SpanTextBuilder().append(FILL_HINT);

            String textShow;
            String textShow1 = "";
            int num=0;
            String MARK="/";
            if(((ConfirmGreetingCardModel)model).getOrderPersonPhone() != null && !((ConfirmGreetingCardModel)model).getOrderPersonPhone().isEmpty()) {
                num++;
                textShow1=((ConfirmGreetingCardModel)model).getOrderPersonPhone();
                builder.append(MARK).append(textShow1);
            }
            else{
                unFillBuilder.append(MARK).append("订购人电话");
            }
            if(((ConfirmGreetingCardModel)model).getGreetingCardContent() != null && !((ConfirmGreetingCardModel)model).getGreetingCardContent().isEmpty()) {
                num++;
                textShow1=((ConfirmGreetingCardModel)model).getGreetingCardContent();
                builder.append(MARK).append(textShow1);
            }else{
                unFillBuilder.append(MARK).append("贺卡内容");
            }
            // If the phone is empty and the content is filled, unFillBuilder holds FILL_HINT + "/"
            // + phone label, and textShow becomes FILL_HINT + phone label. If both are filled,
            // textShow equals FILL_HINT exactly.
            textShow = unFillBuilder.toString().replaceFirst(MARK,"");

            // If nothing is filled, the title shows both labels as "phone label/content label" in
            // the placeholder colour. With one field filled, the title shows its value. With two,
            // builder's "/phone/content" becomes "phone/content".
            if(num == 0) {
                greetingTitle.setText(textShow.replace(FILL_HINT,""));
                greetingTitle.setTextColor(getResources().getColor(OrderResources.color.custom_text_onbg));
                greetingHint.setVisibility(View.GONE);
            }
            else if(num == 1) {
                greetingTitle.setText(textShow1);
                greetingTitle.setTextColor(getResources().getColor(OrderResources.color.waimai_text_black));
                greetingHint.setVisibility(View.VISIBLE);
            }else {
                greetingTitle.setText(builder.toString().replaceFirst(MARK,""));
                greetingTitle.setTextColor(getResources().getColor(OrderResources.color.waimai_text_black));
                greetingHint.setVisibility(View.VISIBLE);
            }

            // The hint appears only when at least one field is filled and at least one is still
            // empty, that is, when textShow holds more than the bare FILL_HINT.
            if(!FILL_HINT.equals(textShow) && num !=0) {
                greetingHint.setText(textShow);
                greetingHint.setVisibility(View.VISIBLE);
            }else{
                greetingHint.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
            StatReporter2.sendStatistic("submitorderpg.card", "show");
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" when cards are unsupported or the phone is empty, so callers never get null from
     * this method.
     */
    public String getOrderPersonPhone(){
        if (((ConfirmGreetingCardModel)model).getIs_support_greetingcard().equals("1") && ((ConfirmGreetingCardModel)model).getOrderPersonPhone() != null && !((ConfirmGreetingCardModel)model).getOrderPersonPhone().isEmpty()){
            return ((ConfirmGreetingCardModel)model).getOrderPersonPhone();
        }
        return "";
    }

    /**
     * Same rule as getOrderPersonPhone: "" unless cards are supported and content is present.
     */
    public String getGreetingCardContent(){
        if (((ConfirmGreetingCardModel)model).getIs_support_greetingcard().equals("1") && ((ConfirmGreetingCardModel)model).getGreetingCardContent() != null && !((ConfirmGreetingCardModel)model).getGreetingCardContent().isEmpty()){
            return ((ConfirmGreetingCardModel)model).getGreetingCardContent();
        }
        return "";
    }

    /**
     * Needed before any click; onClick passes this field directly to
     * ConfirmGreetingCardFragment.launch.
     */
    public void setActivity(Activity activity){
        this.activity = activity;
    }
}
