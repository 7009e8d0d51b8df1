/*
 * Holds the registration form values and runs the two network requests of the register flow,
 * passing each result to the listener the caller sets. sendIdentifyCode uses only userPhone, while
 * registerUser packs all six fields into a JSON body, so the setters must run before the matching
 * call. Every subscription goes into one CompositeDisposable, and disposable() cancels any pending
 * requests.
 */
package com.melnevia.community.register;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.melnevia.community.mvp.MvpModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public final class RegisterModel extends MvpModel<OnRegisterListener> {

    private String userPhone;

    private String userPassword;

    private String verifyCode;

    private String userOstype;

    private String userIdentityCard;

    private String userName;

    /**
     * Both requests share this container. Once it is disposed, RxJava disposes anything added to
     * it later, so the model cannot run new requests unless setmDisposable supplies a fresh
     * container.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUserOstype() {
        return userOstype;
    }

    public void setUserOstype(String userOstype) {
        this.userOstype = userOstype;
    }

    public CompositeDisposable getmDisposable() {
        return mDisposable;
    }

    public void setmDisposable(CompositeDisposable mDisposable) {
        this.mDisposable = mDisposable;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserIdentityCard() {
        return userIdentityCard;
    }

    public void setUserIdentityCard(String userIdentityCard) {
        this.userIdentityCard = userIdentityCard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void sendIdentifyCode() {
        // Applies the transformer that rejects null results, then the shared schedulers. Any
        // error, whatever its cause, reaches the listener as the same fixed message rather than
        // the throwable's text.
        Disposable disposable = NetWorkManager.getRequestYinShi().sendIdentifyCode(userPhone).compose(ResponseTransformer.handleExcludeNullResult()).compose
                (SchedulerProvider.getInstance().applySchedulers()).subscribe((result) -> {
            getListener().onIdentifySendSucceed(result);
        }, throwable -> {
            getListener().onIdentifySendFail("账户或密码不对哦");
        });
        mDisposable.add(disposable);
    }

    public void registerUser() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userPhone", userPhone);
        // The password is sent as its MD5 string, not as entered. The other values go in
        // unchanged, including nulls.
        map.put("userPassword", MD5Util.getMD5String(userPassword));
        map.put("verifyCode", verifyCode);
        map.put("userOstype", userOstype);
        map.put("userIdentityCard", userIdentityCard);
        map.put("userName", userName);
        // Unlike the code request, this transformer accepts a null result, so success is reported
        // without a payload. Failures pass on the throwable's message.
        Disposable disposable = NetWorkManager.getRequestCommunity().createUser(RequestTransformer.createMapToJsonBody(map)).compose
                (ResponseTransformer.handleIncludeNullResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe
                ((_result) -> {
                    getListener().onRegisterSucceed();
                }, throwable -> {
                    getListener().onRegisterFail(throwable.getMessage());
                });
        mDisposable.add(disposable);

    }

    public void disposable() {
        // The null and isDisposed checks make repeated calls harmless.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


}
