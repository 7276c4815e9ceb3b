/*
 * Splits a copied list into fixed-size pages, and get returns each page as a new list.
 */
package app.analytics.event;

import app.util.StringUtils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class PagedList<T> extends AbstractList {

  public final int pageSize;
  public final List<T> items;

  public PagedList(List<T> items, int pageSize) {
    // Copied, so later changes to the caller's list do not change the pages.
    this.items = new ArrayList<T>(items);
    this.pageSize = pageSize;
  }

  /**
   * Page p starts at item p*pageSize. With 7 items and pageSize 3, page 2 holds item 6 alone, and
   * page 3 throws, naming the range <0,2>.
   */
  @Override public Object get(int page) {
    int start = page * pageSize;
    int end = Math.min(start + pageSize, items.size());

    if (start < end) {
      return new ArrayList<T>(items.subList(start, end));
    } else {
      throw new IndexOutOfBoundsException(StringUtils.newBuilderThree("Index ", page, " is out of the list " +
              "range <0,")
              .append((int) Math.ceil(items.size() / (double) pageSize)
                      - 1)
              .append(">")
              .toString());
    }
  }

  @Override public int size() {
    return (int) Math.ceil(items.size() / (double) pageSize);
  }
}
