/*
 * Builds a paged request for the messages of one type, parsed into a MessageListModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.MessageListModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class MessageListRequest extends ResultJsonTask<MessageListModel> {

    public MessageListRequest(HttpCallBack callBack, Context context, String typeId, int page, int count, String lastMsgId) {
        super(callBack, context, AppConstants.messageListUrl);

        // The session token and user id are read from UserSession when the request is built, not
        // when it is sent.
        addFormParams("eleuss", UserSession.getEleUss());
        addFormParams("eleuid", UserSession.getUserId());
        addFormParams("type_id", typeId);
        // Numbers are sent as decimal strings. For example, page 2 becomes "2".
        addFormParams("page", page + "");
        addFormParams("count", count + "");
        addFormParams("last_msg_id", lastMsgId);

    }
}
