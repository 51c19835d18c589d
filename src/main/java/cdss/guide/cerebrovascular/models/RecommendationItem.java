/*
 * Holds one guideline recommendation with its chapter position, grading, evidence text and cited
 * thesis ids; the full constructor turns a comma-separated id string into the id list, while
 * result type, item name and root name stay unset until their setters are called.
 */
package cdss.guide.cerebrovascular.models;

import cdss.guide.cerebrovascular.utils.ResultType;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RecommendationItem {
    private String recommendation;
    private String recommendationLevel;
    private String evidenceLevel;
    private String evidence;
    private int chapterKeyword;
    private List<Integer> thesisIds;
    private ResultType resultType;
    private String itemName;
    private String rootName;
    private String firstLevelSubChapter;
    private String secondLevelSubChapter;
    private String thirdLevelSubChapter;

    public RecommendationItem() {
    }

    public RecommendationItem(int chapterKeyword, String firstLevelSubChapter, String secondLevelSubChapter, String thirdLevelSubChapter, String recommendation, String recommendationLevel, String evidence, String evidenceLevel, String thesisIdsString) {
        this.chapterKeyword = chapterKeyword;
        this.firstLevelSubChapter = firstLevelSubChapter;
        this.secondLevelSubChapter = secondLevelSubChapter;
        this.thirdLevelSubChapter = thirdLevelSubChapter;
        this.recommendation = recommendation;
        this.recommendationLevel = recommendationLevel;
        this.evidence = evidence;
        this.evidenceLevel = evidenceLevel;
        this.thesisIds = convertStringToThesisIds(thesisIdsString);

    }

    /**
     * Splits on commas and parses each piece with Integer.parseInt, which does not trim, so "3, 7"
     * yields [3]; an empty string yields an empty list, and a null string throws an uncaught
     * NullPointerException.
     */
    private List<Integer> convertStringToThesisIds(String str) {
        List<Integer> thesisList = new ArrayList<>();
        try {
            String[] thesisArray = str.split(",");
            for (String st : thesisArray) {
                int number = Integer.parseInt(st);
                thesisList.add(number);
            }
            return thesisList;
        } catch (NumberFormatException e) {
            // Keep the ids parsed before the first invalid one
            return thesisList;
        }
    }
}
