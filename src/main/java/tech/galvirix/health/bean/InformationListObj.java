package tech.galvirix.health.bean;

public class InformationListObj {


    /**
     * articleId : 133014
     * articleImage : null
     * articleTitle : 学习啦
     * articleContent : 学习啦
     * authenticationState : quit
     * articleAssortment : Popular Science
     * articleState : upload
     * articleAssortmentId : Popular Science
     * recommendationState : recommend
     * publishTime : 1520309841000
     * readCount : 0
     * tag : 找到哦哦
     */

    public String articleId;
    /**
     * articleImage can be null, as in the sample.
     */
    public String articleImage;
    public String articleTitle;
    public String articleContent;
    /**
     * authorName is not in the sample and stays null when not sent.
     */
    public String authorName;
    public String authenticationState;
    public String articleAssortment;
    public String articleState;
    public String articleAssortmentId;
    public String recommendationState;
    /**
     * publishTime is a millisecond timestamp, as in 1520309841000, while readCount stays a string.
     */
    public long publishTime;
    public String readCount;
    public String tag;
}
