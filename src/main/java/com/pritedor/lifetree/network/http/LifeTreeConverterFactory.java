/*
 * Retrofit converter factory that unwraps the backend's JSON envelope. Each converter reads the
 * body as text and checks the integer status field. A status of 0 throws LifeTreeAPIException with
 * the server's msg; any other value, not just 1, counts as success, and the data field is parsed
 * by one shared Gson into the requested type. A JSONException becomes a LifeTreeAPIException with
 * code 0 and a localized parse-error text, and the finally block closes the body on every path.
 */
package com.pritedor.lifetree.network.http;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class LifeTreeConverterFactory extends Converter.Factory{

    private final static String TAG = "LifeTreeConverterFactor";
    private static final int STATE_SUCCESS = 1;
    /**
     * The only status that is treated as failure; it is compared against the status field.
     */
    private static final int STATE_FAILED = 0;


    public static LifeTreeConverterFactory create() {
        return new LifeTreeConverterFactory();
    }

    /**
     * A single Gson instance shared by every converter this factory creates.
     */
    private Gson mGson;

    public LifeTreeConverterFactory(){
        mGson = new Gson();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Annotations are ignored, so every return type is routed through the envelope unwrapping.
        return new LifeTreeResponseConverter<>(type);
    }

    private class LifeTreeResponseConverter<T> implements  Converter<ResponseBody, T>{

        private Type mType;

        LifeTreeResponseConverter(Type type){
            this.mType = type;
        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            return parser2(responseBody);
        }

        /**
         * For String it returns the whole raw body before reading status, so an error envelope is
         * not detected; for other types it behaves like parser2.
         */
        private T parser(ResponseBody responseBody) throws IOException{
            try{
                String reponse = responseBody.string();
                if(mType == String.class){
                    return (T)reponse;
                }
                JSONObject jsonObject = new JSONObject(reponse);
                // A missing or non-numeric status throws JSONException and ends up in the
                // parse-error branch.
                int state = jsonObject.getInt("status");
                if(state == STATE_FAILED){
                    String msg = jsonObject.getString("msg");
                    // The code is always 0 here, because state has just been found equal to
                    // STATE_FAILED.
                    throw new LifeTreeAPIException(state, msg);
                }
                String data = jsonObject.getString("data");
                return mGson.fromJson(data, mType);
            }catch(JSONException e){
                throw new LifeTreeAPIException(0, BaseApplication.getContext().getString(R.string.text_http_data_parser_error));
            }finally {
                responseBody.close();
            }
        }

        private T parser2(ResponseBody responseBody) throws IOException{
            try{
                String reponse = responseBody.string();

                JSONObject jsonObject = new JSONObject(reponse);
                int state = jsonObject.getInt("status");
                if(state == STATE_FAILED){
                    String msg = jsonObject.getString("msg");
                    throw new LifeTreeAPIException(state, msg);
                }
                String data = jsonObject.getString("data");

                // A String result is the data text itself: {"status":1,"data":"abc"} yields abc,
                // and an object in data yields its JSON text.
                if(mType == String.class){
                    return (T)data;
                }
                // Gson's own parse errors are not JSONException, so they are not caught here and
                // pass up to the subscriber unchanged.
                return mGson.fromJson(data, mType);
            }catch(JSONException e){
                throw new LifeTreeAPIException(0, BaseApplication.getContext().getString(R.string.text_http_data_parser_error));
            }finally {
                // Closing in finally releases the connection whether parsing succeeds or throws.
                responseBody.close();
            }
        }

    }
}
