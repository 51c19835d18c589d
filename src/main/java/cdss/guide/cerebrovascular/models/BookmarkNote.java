package cdss.guide.cerebrovascular.models;

import java.util.List;

import lombok.Data;

/**
 * Shared base for BookmarkItem and Note; fields are protected so subclass constructors assign
 * them.
 */
@Data
public class BookmarkNote {
  protected String title;
  protected List<String> menuList;

  public enum BookmarkType {
    KEYWORD,
    ORDINARY
  }
}
