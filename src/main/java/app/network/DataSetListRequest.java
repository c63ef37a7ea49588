/*
 * A JSON request whose parsed model holds a list of items. The accessors cast the inherited
 * mJSONModel to S and read its data set, returning null or zero while no model has been parsed.
 */
package app.network;

import android.content.Context;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class DataSetListRequest<S extends DataSetJSONModel<I>,
        I extends BaseListItemModel> extends JsonHttpTask {

    public DataSetListRequest(Context context, HttpCallBack callback, String baseUrl, String url, int requestCode) {
        super(callback, context, baseUrl);
    }

    public List<I> getDataSet(){
        return mJSONModel != null ? ((S)mJSONModel).getDataSet() : null;
    }
    public S getTypedModel() {
        return (S) mJSONModel;
    }

    @Override
    public S getModel() {
        return getTypedModel();
    }
    public int getSize() {
        // Yields 0 when either the model or its data set is null, so an unparsed response gives 0
        // rather than throwing.
        return mJSONModel != null && ((S) mJSONModel).getDataSet() != null ? ((S) mJSONModel).getDataSet().size() : 0;
    }
}
