/*
 * Bookmark entry that adds a KEYWORD or ORDINARY kind to the shared title and menu path, with
 * Lombok accessors and equality that includes the inherited fields.
 */
package cdss.guide.cerebrovascular.models;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BookmarkItem extends BookmarkNote {
  private BookmarkType bookmarkType;

  public BookmarkItem(String title, List<String> menuList, BookmarkType bookmarkType) {
    this.title = title;
    this.menuList = menuList;
    this.bookmarkType = bookmarkType;
  }
}
