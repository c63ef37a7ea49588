/*
 * Builds a request for the message types, parsed into a MessageTypeModel. It carries the session
 * token and user id read from UserSession at construction.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.MessageTypeModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class MessageTypeRequest extends ResultJsonTask<MessageTypeModel> {

    public MessageTypeRequest(HttpCallBack callBack, Context context) {
        super(callBack, context, AppConstants.messageTypeUrl);


        addFormParams("eleuss", UserSession.getEleUss());
        addFormParams("eleuid", UserSession.getUserId());
    }
}
