/*
 * Carries a single date string through one getter and setter.
 */
package com.zennetro.www.model.bean;

public class DateInfo{

    private String Date;

    public String getDate(){
        return Date;
    }

    public void setDate(String date){
        Date = date;
    }
}
