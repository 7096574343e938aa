/*
 * Implements the contest operations as RxJava requests against the live API. Each request runs on
 * the IO scheduler and delivers its outcome to a callback on the Android main thread. Several
 * operations are built by chaining. The pre-check and the join check first fetch the current
 * contest info, and the result lookup first pulls an identifier out of a chat message before
 * requesting the result. The token comes from Constants.getToken(), and the class and squad ids
 * come from the stored user profile. HTTP failures pass on only their message; the numeric code is
 * dropped.
 */
package com.pritedor.lifetree.main.center.live.model.impl;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.ClassSquadBean;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.center.live.model.IContestModel;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContestModel extends BaseModel implements IContestModel {
    private static final String TAG = "ContestModel";


    /**
     * Fetches the current contest info for the session token. Both callback methods run on the
     * main thread, so callers may update UI inside them.
     */
    @Override
    public void getDekaronInfo(OnModelCallback<ContestInfoBean> callback) {
        String token = Constants.getToken();
        ApiUtils.getLiveApi().getDekaronInfo(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ContestInfoBean>() {
                    @Override
                    public void onSuccess(final ContestInfoBean contestInfo) {
                        Log.d(TAG, "获取小组挑战信息成功：" + contestInfo);
                        callback.onSuccess(contestInfo);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "获取小组挑战信息失败：" + msg);
                        callback.onFailed(msg);
                    }
                });
    }

    @Override
    public void getClassSquadBeforeCheckStatus(final OnModelCallback<List<Pair<String, String>>> callback) {
        getDekaronInfo(new OnModelCallback<ContestInfoBean>() {
            @Override
            public void onSuccess(ContestInfoBean contestInfoBean) {
                // Any dekaron_status other than 0 ends the flow with a failure, and only 0
                // proceeds to the squad lookup. The status string must parse as an int.
                if (Integer.parseInt(contestInfoBean.getDekaron_status()) != 0) {
                    callback.onFailed("当前已存在挑战");
                } else {
                    getClassSquad(callback);
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failed info request does not block the listing: squads are still fetched.
                // Callers therefore cannot tell a failed check from a passed one.
                getClassSquad(callback);
            }
        });
    }

    /**
     * Sends integral exactly as given, with no local checks, and forwards the server's string
     * reply on success.
     */
    @Override
    public void adDekaron(String integral, OnModelCallback<String> callback) {
        Log.d(TAG, "integral: " + integral);
        ApiUtils.getLiveApi().addDekaron(Constants.getToken(), integral)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "参加挑战 成功： " + s);
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "参加挑战 失败： " + msg);
                        callback.onFailed(msg);
                    }
                });
    }

    @Override
    public void getClassSquad(final OnModelCallback<List<Pair<String, String>>> callback) {
        // The class id is read from the cached profile, so a user profile must already be stored
        // before this call.
        String classId = ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id();
        String token = Constants.getToken();
        ApiUtils.getLiveApi().getClassSquad(classId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<ClassSquadBean>>() {
                    @Override
                    public void onSuccess(List<ClassSquadBean> classSquadBeanList) {
                        Log.d(TAG, "获取班级里的所有小组成功 : " + classSquadBeanList.size());
                        // Each pair holds the squad name first and its id second, in server order.
                        // An empty server list yields an empty result rather than a failure.
                        List<Pair<String, String>> pairs = new ArrayList<>();
                        for (int i = 0; i < classSquadBeanList.size(); i++) {
                            String id = classSquadBeanList.get(i).getId();
                            String squadName = classSquadBeanList.get(i).getSquad_name();
                            pairs.add(new Pair(squadName, id));
                        }
                        callback.onSuccess(pairs);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "获取班级里的所有小组失败: " + msg);
                        callback.onFailed(msg);
                    }
                });
    }

    @Override
    public void canJoinContest(final OnCanJoinContestCallback callback) {
        getDekaronInfo(new OnModelCallback<ContestInfoBean>() {
            @Override
            public void onSuccess(ContestInfoBean contestInfo) {

                int FromType = contestInfo.getFrom_type();
                String dekaronStatus = contestInfo.getDekaron_status();

                // Status 2 takes precedence: onChallenge fires before squad readiness is examined.
                if (Integer.parseInt(dekaronStatus) == 2) {
                    callback.onChallenge(contestInfo);
                } else {
                    // Only the own squad's is_full_join decides the outcome below. With from_type
                    // 1 and flag 0 the sender may join, and with from_type 2 and flag 1 the
                    // responder may join. The other two combinations fail with a waiting message.
                    int myisFullJoin = contestInfo.getSquad().getIs_full_join();
                    int diaoismFulJoin = contestInfo.getD_squad().getIs_full_join();
                    // Values outside from_type 1 or 2, or outside flag 0 or 1, match no branch, so
                    // no callback method is called at all.
                    if (FromType == 1 && myisFullJoin == 0) {
                        callback.onSenderCanJoin(contestInfo);
                    } else if (FromType == 1 && myisFullJoin == 1) {
                        callback.onFailed("我方已经筹备完成,等待对方筹备中...");
                    } else if (FromType == 2 && myisFullJoin == 0) {
                        callback.onFailed("对方正在筹备中");
                    } else if (FromType == 2 && myisFullJoin == 1) {
                        callback.onResponseCanjoin(contestInfo);
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    @Override
    public void getContestResultId(TIMMessage timMessage, OnModelCallback<String> callback) {
        // A null message or one with no elements fails at once; otherwise only the first element
        // is inspected.
        if (timMessage != null && timMessage.getElementCount() > 0) {
            TIMElem elem = timMessage.getElement(0);
            TIMElemType type = elem.getType();
            if (TIMElemType.Custom != type) {
                callback.onFailed("该消息不是自定义消息");
            } else {
                TIMCustomElem element = (TIMCustomElem) elem;
                // The ext and data bytes are decoded with the platform default charset by new
                // String(byte[]).
                String ext = new String(element.getExt());
                // Only custom elements whose ext text is exactly "9" are accepted; any other
                // marker fails.
                if (!"9".equals(ext)) {
                    callback.onFailed("该消息不是战报的消息");
                } else {
                    String data = new String(element.getData());
                    Log.d(TAG, "data: " + data);
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailed("数据已过期");
                    } else {
                        // The data must be a JSON object holding a key_id string. Malformed JSON
                        // or a missing key throws, and the exception is reported as a parse
                        // failure.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String keyId = jsonObject.getString("key_id");
                            callback.onSuccess(keyId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed("战报消息数据解析失败");
                        }
                    }
                }
            }
        } else {
            callback.onFailed("消息不能为空");
        }
    }

    @Override
    public void getContestResult(TIMMessage message, final OnModelCallback<ContestResultBean> callback) {
        // Works in two steps. The id is extracted from the message synchronously, and the result
        // is requested over the network only if that succeeds. Extraction failures reach the
        // caller unchanged.
        getContestResultId(message, new OnModelCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                Log.d(TAG, "id: " + s);
                ApiUtils.getLiveApi().getContestResult(s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<ContestResultBean>() {
                            @Override
                            public void onSuccess(ContestResultBean s) {
                                Log.d(TAG, "战报onSuccess: " + s);
                                callback.onSuccess(s);

                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                Log.d(TAG, "战报onFailed: " + msg);
                                callback.onFailed(msg);
                            }
                        });
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }


    @Override
    public void launcherContest(String targetSquadId, String sumIntegral, String contestDeclaration, String contributionIntegral, final OnModelCallback<String> callback) {
        // Validation runs in a fixed order and stops at the first failure: a target is chosen, the
        // target differs from the own squad, then the sum integral, declaration and contribution
        // are each non-empty. For example, an empty target combined with an empty declaration
        // reports only the missing target.
        String mySquadId = ProfileSpUtils.getInstance().getUserProfie().getSquad_id();
        String token = Constants.getToken();
        if (TextUtils.isEmpty(targetSquadId)) {
            callback.onFailed("请选择挑战对象");
        } else if (mySquadId.equals(targetSquadId)) {
            callback.onFailed("挑战对象小组不能是自已的小组");
        } else if (TextUtils.isEmpty(sumIntegral)) {
            callback.onFailed("挑战积分不能为空");
        } else if (TextUtils.isEmpty(contestDeclaration)) {
            callback.onFailed("挑战宣言不能为空");
        } else if (TextUtils.isEmpty(contributionIntegral)) {
            callback.onFailed("自已贡献的积分不能为空");
        } else {
            // Note the argument order: the token goes fourth, between the sum integral and the
            // declaration.
            ApiUtils.getLiveApi().createDekaron(mySquadId, targetSquadId, sumIntegral, token, contestDeclaration, contributionIntegral)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d(TAG, "onSuccess: " + s);
                            // The caller receives an empty string on success; the server's reply
                            // is only logged.
                            callback.onSuccess("");
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d(TAG, "onFailed:" + msg);
                            callback.onFailed(msg);
                        }
                    });
        }
    }

    /**
     * Readiness outcomes reported by canJoinContest. onFailed carries either a server message or
     * one of the waiting notices.
     */
    public interface OnCanJoinContestCallback {
        void onSenderCanJoin(ContestInfoBean contestInfo);//发起方可以参与挑战

        void onResponseCanjoin(ContestInfoBean contestInfo);//响应方可以参与挑战

        void onChallenge(ContestInfoBean contestInfo);//开始战斗

        void onFailed(String msg);
    }
}
