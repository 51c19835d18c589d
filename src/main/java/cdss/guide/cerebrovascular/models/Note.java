/*
 * Bookmark-style record that adds free note text to the inherited title and menu path.
 */
package cdss.guide.cerebrovascular.models;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class Note extends BookmarkNote {
  private String note;

  /**
   * The note text starts null until it is set.
   */
  public Note(String title, List<String> menuList) {
    this.title = title;
    this.menuList = menuList;
  }
}
