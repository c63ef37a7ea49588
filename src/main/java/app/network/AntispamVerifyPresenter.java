/*
 * Drives an anti-spam verification screen. setVerifyModel stores the AntispamVerifyModel, and
 * showVerifyCode passes it to the weakly held AntispamVerifyView. sendVerifyCode sends the entered
 * phone and code, with the model's order id, through a VerifyCodeTask whose start, success and
 * exception callbacks switch the view to loading, empty and retry. startCountDown cancels the held
 * timer and task before starting a new AntispamCountDown. Every method first asks
 * InstantFixClassMap for a replacement and, when one is returned, dispatches the call there
 * instead of running its own body.
 */
package app.network;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;

import me.ele.star.order.model.AntispamVerifyModel;
import me.ele.star.order.view.AntispamVerifyView;
import me.ele.star.waimaihostutils.base.mvp.MvpView;
import me.ele.star.waimaihostutils.base.mvp.WeakViewHolder;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * Presenter for AntispamVerifyView, reached through getView from WeakViewHolder; every getView
 * result here is used without a null check, so the view must still be attached when these methods
 * run.
 */
public class AntispamVerifyPresenter extends WeakViewHolder<AntispamVerifyView> {

    /**
     * Null until setVerifyModel runs. sendVerifyCode, getErrorNo and getErrorMsg dereference it
     * directly, while fetchRiskExt and fetchSkipReturnInfo catch the exception that follows.
     */
    public AntispamVerifyModel verifyModel;

    /**
     * Holds only the task from the latest sendVerifyCode call; cancelTasks cancels just this one.
     */
    public VerifyCodeTask verifyTask;

    /**
     * Replaced by startCountDown only after cancelTasks has cancelled the previous timer, so at
     * most one held timer is running.
     */
    public CountDownTimer countDownTimer;

    /**
     * Only setVerifyToken writes this field and only getVerifyToken reads it.
     */
    public String verifyToken;

    /**
     * Cache of the last risk value read by fetchRiskExt; a failed read keeps the earlier value,
     * which is null before any success.
     */
    public String riskExt;

    /**
     * Cache of the last map read by fetchSkipReturnInfo, kept as it was when a read fails.
     */
    public HashMap<Object, Object> skipReturnInfo;

    /**
     * Copied from the model in setVerifyModel, but setSendCodeButtonDesc can overwrite it later,
     * so it may differ from the model's own value.
     */
    public String sendCodeButtonDesc;

    /**
     * The five static accessors let the HttpCallBack in sendVerifyCode reach this presenter's
     * view; each returns the same getView() result and differs only in the ids it passes to
     * InstantFixClassMap.
     */
    public static MvpView getSuccessView(AntispamVerifyPresenter antispamVerifyPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4834);
        return incrementalChange != null ? (MvpView) incrementalChange._access$dispatch(4834, antispamVerifyPresenter) : antispamVerifyPresenter.getView();
    }

    public static MvpView getStartView(AntispamVerifyPresenter antispamVerifyPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4835);
        return incrementalChange != null ? (MvpView) incrementalChange._access$dispatch(4835, antispamVerifyPresenter) : antispamVerifyPresenter.getView();
    }

    public static MvpView getExceptionView(AntispamVerifyPresenter antispamVerifyPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4836);
        return incrementalChange != null ? (MvpView) incrementalChange._access$dispatch(4836, antispamVerifyPresenter) : antispamVerifyPresenter.getView();
    }

    public static MvpView getTickView(AntispamVerifyPresenter antispamVerifyPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4837);
        return incrementalChange != null ? (MvpView) incrementalChange._access$dispatch(4837, antispamVerifyPresenter) : antispamVerifyPresenter.getView();
    }

    public static MvpView getFinishView(AntispamVerifyPresenter antispamVerifyPresenter) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4838);
        return incrementalChange != null ? (MvpView) incrementalChange._access$dispatch(4838, antispamVerifyPresenter) : antispamVerifyPresenter.getView();
    }

    /**
     * The model is stored before its button text is read, so a null argument is kept in
     * verifyModel and then throws NullPointerException on the next line.
     */
    public void setVerifyModel(AntispamVerifyModel antispamVerifyModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4818);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4818, this, antispamVerifyModel);
        } else {
            this.verifyModel = antispamVerifyModel;
            setSendCodeButtonDesc(antispamVerifyModel.getSendCodeButtonDesc());
        }
    }

    public AntispamVerifyModel getVerifyModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4819);
        return incrementalChange != null ? (AntispamVerifyModel) incrementalChange._access$dispatch(4819, this) : this.verifyModel;
    }

    /**
     * Call after setVerifyModel, or the view receives null.
     */
    public void showVerifyCode() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4820);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4820, this);
        } else {
            getView().showAntispamVerify(this.verifyModel);
        }
    }

    /**
     * TextUtils.concat keeps spans from its parts, so in the joined hint only the middle phrase
     * keeps the #5286f2 color and the text on either side uses the view's default color.
     */
    public CharSequence getCallHint() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4821);
        if (incrementalChange != null) {
            return (CharSequence) incrementalChange._access$dispatch(4821, this);
        }
        SpannableString spannableString = new SpannableString("免费电话");
        // The span covers the whole phrase, 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from taking the color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5286f2")), 0, "免费电话".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return TextUtils.concat("直接拨打 ", spannableString, " 获取验证码~");
    }

    /**
     * Builds a new task on each call from the activity, phone, code and the order id read from
     * verifyModel, so setVerifyModel must have run first.
     */
    public void sendVerifyCode(Activity activity, String phone, String code) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4822);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4822, this, activity, phone, code);
        } else {
            // The anonymous callback reaches the outer view through the static accessors, passing
            // AntispamVerifyPresenter.this.
            this.verifyTask = new VerifyCodeTask(new HttpCallBack() {
                {
                    InstantFixClassMap.get(676, 4810);
                }

                @Override
                public void onSuccess(HttpTask httpTask) {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(676, 4811);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(4811, this, httpTask);
                    } else {
                        ((AntispamVerifyView) AntispamVerifyPresenter.getSuccessView(AntispamVerifyPresenter.this)).showEmpty();
                    }
                }

                @Override
                public void onStart(HttpTask httpTask) {
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(676, 4812);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(4812, this, httpTask);
                    } else {
                        ((AntispamVerifyView) AntispamVerifyPresenter.getStartView(AntispamVerifyPresenter.this)).showLoading();
                    }
                }

                @Override
                public void onException(HttpTask httpTask, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception e) {
                    // Every exception type leads to the same retry view; exceptionType and e are
                    // not examined.
                    IncrementalChange incrementalChange2 = InstantFixClassMap.get(676, 4813);
                    if (incrementalChange2 != null) {
                        incrementalChange2._access$dispatch(4813, this, httpTask, exceptionType, e);
                    } else {
                        ((AntispamVerifyView) AntispamVerifyPresenter.getExceptionView(AntispamVerifyPresenter.this)).onRetry();
                    }
                }
            }, activity, phone, code, this.verifyModel.getOrderId());
            // The field is set before execute, so cancelTasks can reach the task once it is
            // running.
            this.verifyTask.execute();
        }
    }

    /**
     * The steps run in order: the view shows its error state, then cancelTasks stops the held
     * timer and task, and only then is a new AntispamCountDown built from this presenter, millis
     * and 1000L and started, so the old timer cannot keep running beside the new one.
     */
    public void startCountDown(int millis) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4823);
        if (incrementalChange != null) {
            // The int is boxed because _access$dispatch takes objects.
            incrementalChange._access$dispatch(4823, this, new Integer(millis));
        } else {
            getView().showError();
            cancelTasks();
            this.countDownTimer = new AntispamCountDown(this, millis, 1000L).start();
        }
    }

    /**
     * The null checks let this run before either object exists. Neither field is cleared
     * afterwards, so a later call cancels the same objects again.
     */
    public void cancelTasks() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4824);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4824, this);
            return;
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.verifyTask != null) {
            this.verifyTask.cancel();
        }
    }

    /**
     * Any exception from the read, including a NullPointerException when no model is set, is
     * printed and dropped, and the earlier cached value is returned instead: null if no read has
     * ever succeeded.
     */
    public String fetchRiskExt() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4825);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(4825, this);
        }
        try {
            this.riskExt = this.verifyModel.getRiskExt();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return this.riskExt;
    }

    /**
     * Same fallback as fetchRiskExt: on failure it returns the last map that was read
     * successfully, or null.
     */
    public HashMap<Object, Object> fetchSkipReturnInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4826);
        if (incrementalChange != null) {
            return (HashMap) incrementalChange._access$dispatch(4826, this);
        }
        try {
            this.skipReturnInfo = this.verifyModel.getSkipReturnInfo();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return this.skipReturnInfo;
    }

    public String getVerifyToken() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4827);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4827, this) : this.verifyToken;
    }

    public void setVerifyToken(String token) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4828);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4828, this, token);
        } else {
            this.verifyToken = token;
        }
    }

    /**
     * The dispatched result arrives as an Object, so it is unboxed through Number.intValue;
     * without a model the direct path throws NullPointerException.
     */
    public int getErrorNo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4829);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4829, this)).intValue() : this.verifyModel.getErrorNo();
    }

    /**
     * Read live from verifyModel on each call, not cached, unlike riskExt.
     */
    public String getErrorMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4830);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4830, this) : this.verifyModel.getErrorMsg();
    }

    public String getSendCodeButtonDesc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4831);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4831, this) : this.sendCodeButtonDesc;
    }

    public void setSendCodeButtonDesc(String desc) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4832);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(4832, this, desc);
        } else {
            this.sendCodeButtonDesc = desc;
        }
    }

    /**
     * Null until the first sendVerifyCode; afterwards it is the most recent task, even if that
     * task was cancelled.
     */
    public VerifyCodeTask getVerifyTask() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(678, 4833);
        return incrementalChange != null ? (VerifyCodeTask) incrementalChange._access$dispatch(4833, this) : this.verifyTask;
    }
}
