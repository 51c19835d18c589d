/*
 * Lombok holder for one guideline entry: chapter number, up to three subchapter titles, content,
 * and recommendation and evidence values.
 */
package cdss.guide.cerebrovascular.models;

import lombok.Data;

@Data
public class Evident {
  private int chapter;

  private String firstLevelSubChapter;
  private String secondLevelSubChapter;
  private String thirdLevelSubChapter;
  private String content;

  private String recLevel;

  private String evidentLevel;

  private String evident;

  /**
   * Parameters take evident before evidentLevel, unlike the field order, so callers must pass them
   * in that order.
   */
  public Evident(
      int chapter,
      String firstLevelSubChapter,
      String secondLevelSubChapter,
      String thirdLevelSubChapter,
      String content,
      String recLevel,
      String evident,
      String evidentLevel
  ) {
    this.chapter = chapter;
    this.firstLevelSubChapter = firstLevelSubChapter;
    this.secondLevelSubChapter = secondLevelSubChapter;
    this.thirdLevelSubChapter = thirdLevelSubChapter;
    this.content = content;
    this.recLevel = recLevel;
    this.evident = evident;
    this.evidentLevel = evidentLevel;
  }
}
