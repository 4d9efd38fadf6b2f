/*
 * Generic response envelope: a result code, success flag and message wrap a nested Data object
 * that holds the typed result plus update information and an update flag.
 */
package com.fenvatro.oneroad.entity;

import com.fenvatro.oneroad.entity.bean.UpdateInfoBean;

public class HttpResult<T> {
    private int resultCode;
    private boolean success;
    private String msg;
    private Data<T> data;

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Data<T> getData() {
        return data;
    }

    /**
     * Shortcut to data.result; when data is null this throws NullPointerException, because
     * getData() is dereferenced without a check.
     */
    public T getResult() {
        return getData().getResult();
    }

    /**
     * Inner, non-static class whose own T shadows the outer type parameter; the data field binds
     * both to the same type.
     */
    public class Data<T>{
        private T result;
        private UpdateInfoBean updateInfo;
        private boolean update;
        public T getResult() {
            return result;
        }
        public UpdateInfoBean getUpdateInfo() {
            return updateInfo;
        }
        public boolean isUpdate() {
            return update;
        }
    }
}
