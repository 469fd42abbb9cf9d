package tech.galvirix.health.bean;

/**
 * One child entry of a dictionary (e.g. a food category under code "FOOD_TYPE"); selector marks
 * the entry chosen in the left list and is not sent by the server.
 */
public class ChildDictObj {

    private String id;
    private String dictionaryName;
    private boolean selector = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public void setDictionaryName(String dictionaryName) {
        this.dictionaryName = dictionaryName;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
