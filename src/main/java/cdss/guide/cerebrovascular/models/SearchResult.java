/*
 * One search hit with result type, title, root title and content; Lombok generates accessors.
 */
package cdss.guide.cerebrovascular.models;

import cdss.guide.cerebrovascular.utils.ResultType;

import lombok.Data;

@Data
public class SearchResult {
    private ResultType resultType;
    private String title;
    private String rootTitle;
    private String content;
}
