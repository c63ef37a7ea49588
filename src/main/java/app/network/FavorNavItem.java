/*
 * Supplies a follow/unfollow button for a navigation bar and keeps it in step with the server.
 * createView inflates the layout once, sends clicks to toggleFavor and starts loadFavorState,
 * which asks for the current state when an account is signed in. Each request carries a
 * FavorCallback tagged with its API name. The callback routes results to onFavorResult and
 * failures to onFavorError, which update the favored flag, show toasts, refresh the label and
 * report changes to the hosting page. The query, add and remove requests all receive the same
 * infoRequest, built from the page's app id.
 */
package app.network;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;

import mtopsdk.mtop.domain.MtopResponse;

public class FavorNavItem extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.FavorAction {

    private LinearLayout container;
    private ImageView logoView;
    private TextView textView;
    private View rootView;
    /**
     * Only onFavorResult changes this flag, so it holds the last answer from the server, not the
     * last tap.
     */
    private boolean favored = false;
    private com.taobao.windmill.bundle.network.request.favor.IsMyFavorRequest queryRequest = null;
    private com.taobao.windmill.bundle.network.request.favor.AddFavorRequest addRequest = null;
    private com.taobao.windmill.bundle.network.request.favor.RemoveFavorRequest cancelRequest = null;
    /**
     * Built in loadFavorState from the app id. If the page has no app id at that moment, it is not
     * rebuilt (null on a first load). The same object is handed to every request type.
     */
    private com.taobao.windmill.bundle.network.request.favor.FavorParams infoRequest = null;
    /**
     * Captured in createView. Both toast helpers use it, so createView must run before any toast
     * can show.
     */
    private Context context;

    private AppHost page;

    public FavorNavItem(AppHost page) {
        this.page = page;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        // The inflate-and-query path runs only on the first call. Later calls return the cached
        // view and send no new query.
        if (rootView == null) {
            rootView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_attention_pri, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);
            container = rootView.findViewById(com.taobao.windmill.biz.R.id.attentionBnt);
            logoView = container.findViewById(com.taobao.windmill.biz.R.id.attentionLogo);
            textView = container.findViewById(com.taobao.windmill.biz.R.id.attentionTxt);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFavor();
                }
            });

            loadFavorState();
        }
        return rootView;
    }

    private void toggleFavor() {
        // Picks the request from the last confirmed state: when not favored it sends an add, when
        // favored it sends a remove. The flag is not changed here; it flips only after the
        // callback reports a result. Each click is first tracked under the Attention or
        // UnAttention label.
        if (!favored) {
            // add favor
            com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackButtonClick(page, "Attention", new Pair<String, String>("miniapp_object_type", "index"));
            addRequest = new com.taobao.windmill.bundle.network.request.favor.AddFavorRequest(infoRequest,
                    new FavorCallback(this, com.taobao.windmill.bundle.network.request.favor.AddFavorRequest.getApiName2()));
            addRequest.send2();
        } else {
            // remove favor
            com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackButtonClick(page, "UnAttention", new Pair<String, String>("miniapp_object_type", "index"));
            cancelRequest = new com.taobao.windmill.bundle.network.request.favor.RemoveFavorRequest(infoRequest,
                    new FavorCallback(this, com.taobao.windmill.bundle.network.request.favor.RemoveFavorRequest.getApiName5()));
            cancelRequest.send2();
        }
    }

    void loadFavorState() {
        // Each link of the chain is checked, so a page without app info leaves infoRequest as it
        // was.
        if (page.getAppInfo() != null && page.getAppInfo().appInfo != null && page.getAppInfo().appInfo.appId != null) {
            infoRequest = new com.taobao.windmill.bundle.network.request.favor.FavorParams(page.getAppInfo().appInfo.appId);
        }

        // The query is always built but is sent only for a signed-in account. Without one, no
        // answer arrives, favored keeps its value and the button keeps its inflated look.
        queryRequest = new com.taobao.windmill.bundle.network.request.favor.IsMyFavorRequest(infoRequest,
                new FavorCallback(this, com.taobao.windmill.bundle.network.request.favor.IsMyFavorRequest.getApiName3()));
        com.taobao.windmill.service.AccountService accountService = com.taobao.windmill.bundle.WindmillSdk.getInstance().getService(com.taobao.windmill.service.AccountService.class);
        if (accountService != null && accountService.isSignedIn()) {
            queryRequest.send2();
        }
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String compactColor) {
        if (container != null) {
            container.setBackgroundResource(isDarkColor(compactColor) ? com.taobao.windmill.biz.R.drawable.wml_round_horizon_border_more_drak
                    : com.taobao.windmill.biz.R.drawable.wml_round_horizon_border_more);
            logoView.setImageResource(isDarkColor(compactColor) ? com.taobao.windmill.biz.R.drawable.wml_shop_weit_dark
                    : com.taobao.windmill.biz.R.drawable.wml_shop_weit);
            textView.setTextColor(isDarkColor(compactColor) ? Color.BLACK : Color.WHITE);
        }
    }

    /**
     * A null result is ignored completely, with no change to the flag or the label. The API name
     * picks the case: a query copies the server's answer, an add sets true and a remove sets
     * false. Example: a query answering true gives favored true, so the logo is hidden and the
     * followed label is shown.
     */
    public void onFavorResult(Boolean result, String apiName) {
        if (result != null) {
            if (com.taobao.windmill.bundle.network.request.favor.IsMyFavorRequest.getApiName3().equals(apiName)) {
                favored = result;
            }
            if (com.taobao.windmill.bundle.network.request.favor.AddFavorRequest.getApiName2().equals(apiName)) {
                // After a confirmed add, the page is told first. A second request then fetches a
                // name for the toast: a non-null answer gives the long toast that includes it,
                // while a null answer or an error gives the short default success toast.
                favored = true;
                this.notifyFavorChange(true);
                com.taobao.windmill.bundle.network.request.favor.PatchStore params =
                        new com.taobao.windmill.bundle.network.request.favor.PatchStore(this.page.getAppInfo().appInfo.appId);
                com.taobao.windmill.bundle.network.request.favor.NotifyInfoRequest notifyInfoRequest =
                        new com.taobao.windmill.bundle.network.request.favor.NotifyInfoRequest(params, new ResultListener<String>() {
                    @Override
                    public void onResult(String result) {
                        if (result != null) {
                            showLongToast("关注成功，您可以在消息中接收" + result + "的推送");
                        } else {
                            showToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
                        }
                    }

                    @Override
                    public void onError(MtopResponse response) {
                        showToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
                    }
                });
                notifyInfoRequest.send();
            } else if (com.taobao.windmill.bundle.network.request.favor.RemoveFavorRequest.getApiName5().equals(apiName)) {
                favored = false;
                showToast("取消关注成功");
                this.notifyFavorChange(false);
            }
            // Runs for every non-null result, including a plain query, so the label always matches
            // the flag after an answer.
            refreshAppearance(favored);
        }
    }

    /**
     * Only add and remove failures show a toast, told apart by the API named in the response.
     * Query failures and a null response stay silent and leave the flag unchanged.
     */
    public void onFavorError(MtopResponse response) {
        if (response != null) {
            if (com.taobao.windmill.bundle.network.request.favor.AddFavorRequest.getApiName2().equals(response.getApi())) {
                showToast("关注异常，请稍后再试");
            } else if (com.taobao.windmill.bundle.network.request.favor.RemoveFavorRequest.getApiName5().equals(response.getApi())) {
                showToast("取消关注异常，请稍后再试");
            }
        }
    }

    /**
     * Shows the message centred on the screen with no offset, using the context captured in
     * createView.
     */
    private void showToast(String message) {
        com.taobao.windmill.bundle.container.widget.WmlToast toast = com.taobao.windmill.bundle.container.widget.WmlToast.makeText(context, message);

        Point size = new Point();
        Display display = toast.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        toast.setPosition(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * Works like showToast, but caps the message view at 1000 pixels wide and allows up to four
     * lines for the longer text.
     */
    private void showLongToast(String message) {
        com.taobao.windmill.bundle.container.widget.WmlToast toast = com.taobao.windmill.bundle.container.widget.WmlToast.makeText(context, message);
        toast.getMessageView().setMaxWidth(1000);
        toast.getMessageView().setMaxLines(4);

        Point size = new Point();
        Display display = toast.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        toast.setPosition(Gravity.CENTER, 0, 0);

        toast.show();
    }

    private void refreshAppearance(boolean favored) {
        // When favored, the logo is hidden and the followed label is shown; otherwise the logo is
        // visible with the follow label.
        this.logoView.setVisibility(this.favored ? View.GONE : View.VISIBLE);
        this.textView.setText(this.favored ? "已关注" : "关注");
    }

    /**
     * Sends a favorChange event to the page with the boolean under the key result. Nothing is sent
     * when no page was given.
     */
    private void notifyFavorChange(boolean favored) {
        if (page != null) {
            page.setOptions(EventBuilder.create().setType("favorChange").putData("result", Boolean.valueOf(favored)));
        }
    }

    // Holds the item softly so pending requests do not keep it alive
    private static class FavorCallback implements ResultListener<Boolean> {
        /**
         * Once the item has been reclaimed this returns null, and both callbacks do nothing.
         */
        private SoftReference<FavorNavItem> ownerRef = null;
        /**
         * Set from the request type and passed with each result so onFavorResult knows which
         * request answered. Errors use the API named in the response instead.
         */
        private String apiName = "";

        FavorCallback(FavorNavItem owner, String apiName) {
            ownerRef = new SoftReference<FavorNavItem>(owner);
            this.apiName = apiName;
        }

        @Override
        public void onResult(Boolean result) {
            if (ownerRef != null && ownerRef.get() != null) {
                ownerRef.get().onFavorResult(result, apiName);
            }
        }

        @Override
        public void onError(MtopResponse response) {
            if (ownerRef != null && ownerRef.get() != null) {
                ownerRef.get().onFavorError(response);
            }
        }
    }

}
