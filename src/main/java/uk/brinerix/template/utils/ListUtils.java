package uk.brinerix.template.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for the Java code.
 */
public class ListUtils {

    public interface Function<T, R> {
        R apply(T item);
    }

    public interface Predicate<T> {
        boolean apply(T item);
    }

    public interface Consumer<T> {
        void accept(T item);
    }

    /**
     * A new list of each item's result, in order. A null list gives an empty one.
     */
    public static <T, R> List<R> map(List<T> items, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                result.add(function.apply(item));
            }
        }
        return result;
    }

    /**
     * The first item that matches, or null.
     */
    public static <T> T findFirstOrNull(List<T> items, Predicate<T> predicate) {
        int index = indexOf(items, predicate);
        return index == -1 ? null : items.get(index);
    }

    /**
     * The position of the first item that matches, or -1.
     */
    public static <T> int indexOf(List<T> items, Predicate<T> predicate) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (predicate.apply(items.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Runs action on each item, in order. A null list runs nothing.
     */
    public static <T> void forEach(List<T> items, Consumer<T> action) {
        if (items != null) {
            for (T item : items) {
                action.accept(item);
            }
        }
    }

    /**
     * Whether any item matches.
     */
    public static <T> boolean hasElement(List<T> items, Predicate<T> predicate) {
        return indexOf(items, predicate) != -1;
    }
}
