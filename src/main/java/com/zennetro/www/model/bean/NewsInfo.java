/*
 * Holds one published document record as ten independent string fields, each with a plain getter
 * and setter and no validation, so any field stays null until it is set. Nine field names keep the
 * underscore spelling of the keys listed in the comment block, so renaming one breaks that match.
 */
package com.zennetro.www.model.bean;

public class NewsInfo{
    /*
    * date	发文日期	string
      document_number	发文编号	string
      img	文件图片	string
      issuing_authority	发文机构	string
      site	站点	string
      subject_classification	主题分类	string
      title	标题	string
      types	类型	string
      url	url链接	string
    * */

    private String date;
    /**
     * Underscore names such as this one carry into the getter and setter names, so renaming a
     * field changes its accessors too.
     */
    private String document_number;
    private String img;
    private String issuing_authority;
    private String site;
    private String subject_classification;
    private String title;
    private String types;
    private String url;
    /**
     * The only field absent from the key list above; it has accessors, but toString leaves it out.
     */
    private String description;

    public String getDate(){
        return date;
    }

    public void setDate(String date){
        this.date = date;
    }

    public String getDescription(){
        return description;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDocument_number(){
        return document_number;
    }

    public void setDocument_number(String document_number){
        this.document_number = document_number;
    }

    public String getImg(){
        return img;
    }

    public void setImg(String img){
        this.img = img;
    }

    public String getIssuing_authority(){
        return issuing_authority;
    }

    public void setIssuing_authority(String issuing_authority){
        this.issuing_authority = issuing_authority;
    }

    public String getSite(){
        return site;
    }

    public void setSite(String site){
        this.site = site;
    }

    public String getSubject_classification(){
        return subject_classification;
    }

    public void setSubject_classification(String subject_classification){
        this.subject_classification = subject_classification;
    }

    public String getTitle(){
        return title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTypes(){
        return types;
    }

    public void setTypes(String types){
        this.types = types;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    /**
     * Quotes every value except url and omits description; a null quoted field prints as 'null' in
     * quotes.
     */
    @Override
    public String toString(){
        return "NewsInfo{" +
                "date='" + date + '\'' +
                ", document_number='" + document_number + '\'' +
                ", img='" + img + '\'' +
                ", issuing_authority='" + issuing_authority + '\'' +
                ", site='" + site + '\'' +
                ", subject_classification='" + subject_classification + '\'' +
                ", title='" + title + '\'' +
                ", types='" + types + '\'' +
                ", url=" + url +
                '}';
    }
}
