// Stand-in for com.allen.library.bean.BaseData, which no registry serves: the app server's answer
// {"data":{"respCode":0,"respMsg":"...","result":<payload>}} as Gson reads it.
package com.allen.library.bean;

public class BaseData<T> {

    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        /** 0 = success. */
        public int respCode;
        public String respMsg;
        public T result;

        public int getRespCode() {
            return respCode;
        }
    }
}
