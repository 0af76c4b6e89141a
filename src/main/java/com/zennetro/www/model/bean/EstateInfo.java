/*
 * Pairs a boolean success flag with a list of strings, the same code-and-data shape that
 * BrowsHistoryActivity reads from JSON.
 */
package com.zennetro.www.model.bean;

import java.util.ArrayList;

public class EstateInfo{
    private boolean code;
    private ArrayList<String> data;

    public ArrayList<String> getData(){
        return data;
    }

    public boolean isCode(){
        return code;
    }

    public void setCode(boolean code){
        this.code = code;
    }

    public void setData(ArrayList<String> data){
        this.data = data;
    }

    /**
     * Prints both fields, with the list in ArrayList's bracketed form, or null when unset.
     */
    @Override
    public String toString(){
        return "EstateInfo{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }
}
