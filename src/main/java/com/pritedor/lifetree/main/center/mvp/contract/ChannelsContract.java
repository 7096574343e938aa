/*
 * Contract for a sign-up screen: the Presenter takes form fields as a string map plus a user id,
 * while the Model's signUp takes the map, a callback returning strings, and an integer type.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;
import java.util.Map;

public class ChannelsContract {
    public interface Model{
        void signUp(Map<String,String>map, ApiCallBack<List<String>> listener, int type);
    }

    public interface Presenter{
        void signUp(Map<String,String> map,int userId);

        /**
         * Has the same parameters as signUp; the Model has only signUp, with its type argument.
         */
        void submitGroup(Map<String ,String> map,int userId);
    }

    public interface View extends BaseTreeView{
        void destroy();

        void goAnswer(String classId, String questionId, String paid);

        String getType();
    }
}
