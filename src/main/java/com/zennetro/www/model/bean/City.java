/*
 * Holds one province name with the list of area names under it; CityActivity's search walks these
 * area lists to find which province to scroll to.
 */
package com.zennetro.www.model.bean;

import java.util.ArrayList;

public class City{

    private ArrayList<String> area;
    private String province;

    public City(){

    }

    public City(String province, ArrayList<String> area){
        this.province = province;
        // Keeps the caller's list itself, so later changes to that list show through getArea.
        this.area = area;
    }

    public ArrayList<String> getArea(){
        return area;
    }

    public String getProvince(){
        return province;
    }

    public void setArea(ArrayList<String> area){
        this.area = area;
    }

    public void setProvince(String province){
        this.province = province;
    }
}
