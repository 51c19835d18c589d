/*
 * Node in a multilevel list: a chapter with an id, a parent id, a name, a keyword value and a
 * growing list of child chapters.
 */
package cdss.guide.cerebrovascular.models;

import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class Chapter extends RecyclerViewItem {
  private long id;
  /**
   * Starts at -1 until a parent id is set.
   */
  private long parentId = -1L;
  private String name;
  private int chapterKeyword;
  private List<Chapter> subChapters = new ArrayList<>();

  public Chapter(int view) {
    super(view);
  }

  /**
   * Appends without checking for duplicates, and does not set the child's parentId.
   */
  public void addChild(Chapter chapter) {
    subChapters.add(chapter);
  }
}
