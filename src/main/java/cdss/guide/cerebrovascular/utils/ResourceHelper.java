package cdss.guide.cerebrovascular.utils;

import cdss.guide.cerebrovascular.models.Chapter;
import cdss.guide.cerebrovascular.models.RecommendationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One shared holder for the loaded chapters and recommendation items; setters store the given
 * lists by reference.
 */
public class ResourceHelper implements Serializable {

    private List<Chapter> sRootChapters;
    private List<Chapter> sSubChapters;

    private List<RecommendationItem> sRecommendationItems;

    /**
     * List keys compare by content, so a lookup needs an equal list in the same order;
     * LinkedHashMap keeps insertion order.
     */
    private LinkedHashMap<List<String>, List<RecommendationItem>> sKeywordRecommendationItems;

    // Static variable reference of the single instance of type ResourceHelper
    private static volatile ResourceHelper sSoleInstance;

    // Constructor

    /**
     * This private constructor refuses to create a second instance.
     */
    private ResourceHelper(){
        if (sSoleInstance != null){
            // Guards the singleton against a second construction, e.g. via reflection.
            throw new RuntimeException(
                    "Use getInstance() method to get the single instance of this class."
            );
        }
    }

    /**
     * This is the accessor method used to get the object of ResourceHelper class.
     * Lazy init principal
     * @return return ResourceHelper type objects.
     */
    public static ResourceHelper getInstance() {
        // Double-checked locking; volatile ensures other threads see a fully built instance.
        if (sSoleInstance == null) { // if instance is null, initialize it
            synchronized (ResourceHelper.class){
                if (sSoleInstance == null){
                    sSoleInstance = new ResourceHelper();
                }
            }
        }
        return sSoleInstance;
    }

    /**
     * readResolve method to preserve singleton property after deserializing.
     */
    protected ResourceHelper readResolve(){
        // Deserializing returns the existing instance, so the fields read from the stream are
        // dropped.
        return getInstance();
    }

    // Methods
    public List<Chapter> getRootChapters() {
        return sRootChapters;
    }
    public void setRootChapters(List<Chapter> chapterList) {
        sRootChapters = chapterList;
    }
    public List<String> getRootChapterNames() {
        List<String> chapterNames = new ArrayList<>();
        // Throws NullPointerException if setRootChapters has not been called.
        for (Chapter chapter : sRootChapters) {
            chapterNames.add(chapter.getName());
        }
        return chapterNames;
    }
    public List<Chapter> getSubChapters() {
        return sSubChapters;
    }

    public void setSubChapters(List<Chapter> sSubChapters) {
        this.sSubChapters = sSubChapters;
    }

    public List<RecommendationItem> getRecommendationItems() {
        return sRecommendationItems;
    }

    public void setRecommendationItems(List<RecommendationItem> sRecommendationItems) {
        this.sRecommendationItems = sRecommendationItems;
    }

    public void addRecommendationItem(RecommendationItem recommendationItem) {
        // Created on demand so items can be added before any setter runs.
        if (sRecommendationItems == null) {
            sRecommendationItems = new ArrayList<>();
        }
        sRecommendationItems.add(recommendationItem);
    }

    public LinkedHashMap<List<String>, List<RecommendationItem>> getKeywordRecommendationItems() {
        return sKeywordRecommendationItems;
    }

    public void setKeywordRecommendationItems(LinkedHashMap<List<String>, List<RecommendationItem>> sKeywordRecommendationItems) {
        this.sKeywordRecommendationItems = sKeywordRecommendationItems;
    }
}
