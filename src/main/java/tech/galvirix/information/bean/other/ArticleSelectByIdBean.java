/*
 * Holds the details of one article as returned by the select-by-id query. It is the data type of
 * ArticleSelectByIdResponseObj, and InformationDetailsActivity reads it to fill the screen and to
 * build the share target. Every field is a String except authenticationImage, and none is checked
 * or converted here.
 */
package tech.galvirix.information.bean.other;

import java.util.ArrayList;

public class ArticleSelectByIdBean {

    private String id;
    private String articleTitle;
    private String authorId;
    private String authorName;
    private String articleImage;
    /**
     * HTML body of the article; the details screen loads it into its web view only when it is not
     * empty.
     */
    private String articleContent;
    private String articleAssortment;
    /**
     * Expected to hold a number in text form: the details screen passes it to Long.valueOf, so a
     * non-numeric value throws there.
     */
    private String publishTime;
    private String authenticationNumber;
    /**
     * The only non-String field, so toString prints it through the list's own toString, without
     * quotes.
     */
    private ArrayList<String> authenticationImage;
    private String authenticationStatus;
    /**
     * When this is null or empty, the share link is built from the base H5 address followed by id
     * instead.
     */
    private String h5Address;
    private String enshrineType;

    public String getId() {  return id;  }

    public void setId(String id) {  this.id = id;  }

    public String getArticleTitle() {  return articleTitle;  }

    public void setArticleTitle(String articleTitle) {  this.articleTitle = articleTitle;  }

    public String getAuthorId() {  return authorId;  }

    public void setAuthorId(String authorId) {  this.authorId = authorId;  }

    public String getAuthorName() {  return authorName;  }

    public void setAuthorName(String authorName) {  this.authorName = authorName;  }

    public String getArticleImage() {  return articleImage;  }

    public void setArticleImage(String articleImage) {  this.articleImage = articleImage;  }

    public String getArticleContent() {  return articleContent;  }

    public void setArticleContent(String articleContent) {  this.articleContent = articleContent;  }

    public String getArticleAssortment() {  return articleAssortment;  }

    public void setArticleAssortment(String articleAssortment) {  this.articleAssortment = articleAssortment;  }

    public String getPublishTime() {  return publishTime;  }

    public void setPublishTime(String publishTime) {  this.publishTime = publishTime;  }

    public String getAuthenticationNumber() {  return authenticationNumber;  }

    public void setAuthenticationNumber(String authenticationNumber) {
        this.authenticationNumber = authenticationNumber;
    }

    public ArrayList<String> getAuthenticationImage() {  return authenticationImage;  }

    public void setAuthenticationImage(ArrayList<String> authenticationImage) {
        this.authenticationImage = authenticationImage;
    }

    public String getAuthenticationStatus() {  return authenticationStatus;  }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getH5Address() {  return h5Address;  }

    public void setH5Address(String h5Address) {  this.h5Address = h5Address;  }

    public String getEnshrineType() {  return enshrineType;  }

    public void setEnshrineType(String enshrineType) {  this.enshrineType = enshrineType;  }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, so a missing title shows as
        // articleTitle='null'.
        return "ArticleSelectByIdBean{" +
                "id='" + id + '\'' +
                ", articleTitle='" + articleTitle + '\'' +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", articleImage='" + articleImage + '\'' +
                ", articleContent='" + articleContent + '\'' +
                ", articleAssortment='" + articleAssortment + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", authenticationNumber='" + authenticationNumber + '\'' +
                ", authenticationImage=" + authenticationImage +
                ", authenticationStatus='" + authenticationStatus + '\'' +
                ", h5Address='" + h5Address + '\'' +
                ", enshrineType='" + enshrineType + '\'' +
                '}';
    }
}
