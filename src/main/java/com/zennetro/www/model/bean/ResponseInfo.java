/*
 * Holds a success flag and a nested holder for a user id, both set through the constructor or the
 * setters.
 */
package com.zennetro.www.model.bean;

public class ResponseInfo{
    private boolean code;
    private Data data;

    public ResponseInfo(boolean code, Data data){
        this.code = code;
        this.data = data;
    }

    public boolean getCode(){
        return code;
    }

    public Data getData(){
        return data;
    }

    public void setCode(boolean code){
        this.code = code;
    }

    public void setData(Data data){
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance needs an enclosing ResponseInfo and is
     * written outer.new Data().
     */
    public class Data{

        private String userId;

        public String getUserId(){
            return userId;
        }

        public void setUserId(String userId){
            this.userId = userId;
        }

    }
}
