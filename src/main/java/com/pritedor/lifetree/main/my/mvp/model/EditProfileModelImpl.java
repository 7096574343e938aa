/*
 * Backs the profile, password and address editing screens with server calls plus matching updates
 * to the local profile held in ProfileSpUtils. Field edits arrive as an int code. The callback
 * overload of saveEditInfo turns that code into a request key and sends it to the class or the
 * user endpoint, while the two-argument overload writes the same field locally. The cached profile
 * changes only when that local overload is called. Avatar upload, region lookup, address save and
 * password change all run their request on the io scheduler and call the ApiCallBack on the main
 * thread.
 */
package com.pritedor.lifetree.main.my.mvp.model;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.entity.UserHeadEntity;
import com.pritedor.lifetree.main.my.mvp.contract.EditPasswordContract;
import com.pritedor.lifetree.main.my.mvp.contract.EditProfileContract;
import com.pritedor.lifetree.main.my.mvp.contract.PersonalProfileContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditProfileModelImpl implements EditProfileContract.Model, PersonalProfileContract.Model,
        EditPasswordContract.Model {
    @Override
    public void saveEditInfo(int editCode, String info, final ApiCallBack apiCallBack) {
        Map<String,String> params=new HashMap<>();
        String key="";
        // This switch and the one in the local overload must list the same codes. Otherwise an
        // edit reaches the server but not the cache, or the other way round.
        switch (editCode) {
            case 1:
                key="class_name";
                break;
            case 2:
                key="intro";
                break;
            case 3:
                key="mission";
                break;
            case 4:
                key="slogan";
                break;
            case 214748364:
                key="nick_name";
                break;
            case 214748367:
                key="job";
                break;
            case 214748368:
                key="telephone";
                break;
            case 214748369:
                key="phone";
                break;
            case 214748370:
                key="position";
                break;
            case 214748371:
                key="address";
                break;
            default:
                break;
        }
        params.put(key,info);
        // codes below 10 are class fields, the rest belong to the user
        if (editCode<10){
            // Class edits are keyed by the profile's class_manage_id and go through the VIP API
            // rather than the user API. For example, code 3 sends {mission=info} here.
            ApiUtils.getVipApi().editClassInfo(ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBean>() {
                        @Override
                        public void accept(@NonNull ResponseBean responseBean) throws Exception {
                            // Delivered on the main thread. The ResponseBean is not inspected, so
                            // the caller decides whether the edit succeeded.
                            apiCallBack.onResponse(responseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            apiCallBack.onFailure(throwable);
                        }
                    });
        }else {
            // User edits are keyed by the user id. For example, code 214748370 sends
            // {position=info} to this endpoint.
            ApiUtils.getApi().userEidt(ProfileSpUtils.getInstance().getUserProfie().getId(),params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBean>() {
                        @Override
                        public void accept(@NonNull ResponseBean responseBean) throws Exception {
                            apiCallBack.onResponse(responseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            apiCallBack.onFailure(throwable);
                        }
                    });
        }
    }
    @Override
    public void saveEditInfo(int editCode, String info) {
        ProfileSpUtils mSpUtils = ProfileSpUtils.getInstance();
        // Each case calls a dedicated ProfileSpUtils setter. A code with no case is ignored
        // silently, with no error.
        switch (editCode) {
            case 1:
                mSpUtils.saveClassName(info);
                break;
            case 2:
                mSpUtils.saveClassIntroduce(info);
                break;
            case 3:
                mSpUtils.saveClassMission(info);
                break;
            case 4:
                mSpUtils.saveClassSlogan(info);
                break;
            case 214748364:
                mSpUtils.saveName(info);
                break;
            case 214748367:
                mSpUtils.saveJob(info);
                break;
            case 214748368:
                mSpUtils.savefixPhone(info);
                break;
            case 214748369:
                mSpUtils.savePhone(info);
                break;
            case 214748370:
                mSpUtils.savePost(info);
                break;
            case 214748371:
                mSpUtils.saveAddressDetail(info);
                break;
            default:
                break;
        }
    }

    @Override
    public TreeUserEntity getUserInfo() {
        // Returns the cached profile, so its values reflect the last local save and not the
        // server.
        return ProfileSpUtils.getInstance().getUserProfie();
    }

    @Override
    public void upDateHeadFile(File file,final ApiCallBack apiCallBack) {
        RequestBody user_id=RequestBody.create(MediaType.parse("text/plain"),ProfileSpUtils.getInstance().getUserProfie().getId());
        // OkHttp reads the file only when the body is written on the io thread, so the file must
        // still exist at that point.
        RequestBody requestFile=RequestBody.create(MediaType.parse("image/*"),file);
        MultipartBody.Part img=MultipartBody.Part.createFormData("img",file.getName(),requestFile);
        // As with the other calls in this class, the subscription handle is discarded, so an
        // upload in flight cannot be cancelled from here.
        ApiUtils.getApi().headFile(user_id,img)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        apiCallBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        apiCallBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void saveHead(UserHeadEntity userHeadEntity) {
        // Copies the stored class thumbnail into the new entity before saving. Without this,
        // replacing the user avatar would drop the existing class image from the cache.
        userHeadEntity.setClassThumb(ProfileSpUtils.getInstance().getHeadImage().getClassThumb());
        ProfileSpUtils.getInstance().saveAvatar(userHeadEntity);
    }

    @Override
    public void loadDate(int province_id, int city_id, int district_id, final ApiCallBack<AddressEntity> apiCallBack) {
        // The three ids are passed straight through, and the single AddressEntity result is handed
        // to the callback on the main thread.
        ApiUtils.getApi().region(province_id,city_id,district_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<AddressEntity>>() {
            @Override
            public void accept(@NonNull ResponseBean<AddressEntity> addressEntityResponseBean) throws Exception {
                apiCallBack.onResponse(addressEntityResponseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                apiCallBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void saveAddress(Province province, City city, County county, final ApiCallBack apiCallBack) {
        // Sends only the three region ids as strings, through the same user edit endpoint as field
        // edits. For example, ids 11, 1101 and 110101 become {province_id=11, city_id=1101,
        // district_id=110101}.
        Map<String,String> param=new HashMap<>();
        // A null province, city or county throws here, before any request is made.
        param.put("province_id",String.valueOf(province.id));
        param.put("city_id",String.valueOf(city.id));
        param.put("district_id",String.valueOf(county.id));
        ApiUtils.getApi().userEidt(ProfileSpUtils.getInstance().getUserProfie().getId(),param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
            @Override
            public void accept(@NonNull ResponseBean responseBean) throws Exception {
                apiCallBack.onResponse(responseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                apiCallBack.onFailure(throwable);
            }
        });
    }
    @Override
    public void saveAddress(Province province, City city, County county) {
        // Local-only counterpart that stores the chosen region objects in the profile cache. It
        // has no network call.
        ProfileSpUtils.getInstance().saveAddress(province,city,county);
    }

    @Override
    public void sureEditPassword(String oldPassWord, String newPassword, final ApiCallBack apiCallBack) {
        // The new password fills both trailing arguments, so the View's repeated entry never
        // reaches the server from this method.
        ApiUtils.getApi().pwd(ProfileSpUtils.getInstance().getUserProfie().getId(),oldPassWord,newPassword,newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        apiCallBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        apiCallBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void logout() {
        // Only sets the stored login flag to false. It makes no server call.
        ProfileSpUtils.getInstance().saveLoginSatus(false);
    }
}
