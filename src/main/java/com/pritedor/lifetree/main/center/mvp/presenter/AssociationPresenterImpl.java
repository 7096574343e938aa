/*
 * Pages through the association list and deletes entries on request. loadData keeps the current
 * page number and an isLoading flag, exposed through isLoading(), that is true from the request
 * until either callback runs. Refresh results replace the view's list, while load-more results are
 * appended. delete shows a progress indicator and removes the item from the view only on success.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.AssociationEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AssociationContract;
import com.pritedor.lifetree.main.center.mvp.model.AssociationModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class AssociationPresenterImpl extends MvpBasePresenter<AssociationContract.View> implements
        AssociationContract.Presenter {
    private boolean isLoading;
    @Override
    public boolean isLoading() {
        return isLoading;
    }

    private AssociationContract.Model model = new AssociationModelImpl();
    private int page = 1;
    private boolean isLoadAll;

    @Override
    public void loadData(final boolean pullToRefresh) {

        // A refresh restarts at page 1; otherwise the page advances before the request, so two
        // load-mores after a refresh ask for pages 2 and 3. A failed load-more steps it back.
        if (pullToRefresh) {
            page = 1;
        } else {
            page++;
        }

        // Set before the request and cleared in both callbacks even when no view is attached, so
        // the flag resets whatever happened to the screen.
        isLoading = true;
        model.setData(page, new ApiCallBack<List<AssociationEntity>>() {
            @Override
            protected void onSuccess(List<AssociationEntity> responseData, String message) {
                if (getView() != null) {

                    // A refresh replaces the list with page 1; a load-more appends the page just
                    // fetched.
                    if (pullToRefresh) getView().setData(responseData);
                    else getView().upDateAdd(responseData);
                }
                isLoading = false;
            }

            @Override
            protected void onFailure(String error) {
                isLoading = false;
                if (!pullToRefresh) page--;
                if (getView() != null) {
                    // The view receives pullToRefresh with the error, telling it which kind of
                    // load failed.
                    getView().showError(new Throwable(error), pullToRefresh);
                }
            }
        });

    }

    @Override
    public void delete(String classId) {

        if (getView() != null) {
            getView().showProgress(true);

            model.delete(classId, new ApiCallBack<Object>() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        getView().showProgress(false);
                        // The toast shows the server's message rather than fixed text, and
                        // moveItem runs only after the server confirms the delete.
                        getView().toast(message);
                        getView().moveItem();
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().showProgress(false);
                        getView().toast(error);
                    }
                }
            });

        }

    }
}
