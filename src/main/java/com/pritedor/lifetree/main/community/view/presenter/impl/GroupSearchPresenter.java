/*
 * Searches communities by keyword and asks to join a group through the community API, both
 * authorized with the token from Constants. Each request runs on the io scheduler. Its
 * HttpObserver reports to the view on the main thread, only while a view is attached, as a success
 * flag, an optional payload and a message.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.CommunitySearchBean;
import com.pritedor.lifetree.main.community.view.IGroupSearchView;
import com.pritedor.lifetree.main.community.view.presenter.IGroupSearchPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupSearchPresenter extends BasePresenter<IGroupSearchView> implements IGroupSearchPresenter {
    private static final String TAG = "GroupSearchPresenter";

    public GroupSearchPresenter(IGroupSearchView mView) {
        attach(mView);
    }


    /**
     * 根据关键字进行搜索
     *
     * @param keyword
     */
    @Override
    public void search(String keyword) {
        // The keyword goes to the server as given; no local filtering or empty check happens here,
        // so an empty keyword is still sent.
        ApiUtils.getCommunityApi().find(Constants.getToken(), keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommunitySearchBean>() {
                    @Override
                    public void onSuccess(CommunitySearchBean communitySearchBean) {
                        Log.d(TAG, "onSuccess: "+communitySearchBean);
                        if(getView()!=null){
                            getView().searchResult(true,communitySearchBean,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "onFailed: "+msg);
                        if(getView()!=null){
                            getView().searchResult(false,null,msg);
                        }

                    }
                });

    }

    /**
     * 申请加入交流群
     *
     * @param id
     * @param identify
     */
    @Override
    public void addGroup(String id, final String identify) {
        Log.d(TAG,"需要申请的交流群的id: "+id );
        // Only the group id is sent. identify never goes to the server; it is captured just to be
        // handed back to the view on success, so the view can tell which group the result is for.
        ApiUtils.getCommunityApi().addGroup(Constants.getToken(),id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG," 申请加入群成功:"+s);
                        if (getView()!=null){
                            getView().addGroupResult(true,identify,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG,"申请加入群失败:"+msg);
                        if (getView()!=null){
                            // On failure identify is replaced by null, so from this call alone the
                            // view can't tell which request failed.
                            getView().addGroupResult(false,null,msg);
                        }

                    }
                });
    }


}
