/*
 * Null-safe emptiness checks for collections and maps, where a null reference counts as empty and
 * each isNotEmpty form is the negation of the matching isEmpty. Each method first asks
 * InstantFixClassMap for a registered IncrementalChange. If one exists, it returns whatever that
 * dispatch yields instead of running its own body.
 */
package me.ele.star.waimaihostutils.tracking;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {

    /**
     * The private constructor blocks instantiation, since the class holds only static helpers.
     */
    private CollectionUtils() {
        InstantFixClassMap.get(3269, 21227);
    }


    /**
     * The null test runs first, so isEmpty() is never called on a null reference. For example,
     * isEmpty(null) and isEmpty(an empty list) both return true.
     */
    public static boolean isEmpty(Collection<?> collection) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3269, 21228);
        return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21228, new Object[]{collection})).booleanValue() : collection == null || collection.isEmpty();
    }


    public static boolean isEmpty(Map<?, ?> map) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3269, 21229);
        return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21229, new Object[]{map})).booleanValue() : map == null || map.isEmpty();
    }


    /**
     * This delegates to isEmpty(Collection), so a null collection returns false here.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3269, 21230);
        return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21230, new Object[]{collection})).booleanValue() : !isEmpty(collection);
    }


    public static boolean isNotEmpty(Map<?, ?> map) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(3269, 21231);
        return (incrementalChange != null) ? ((Boolean) incrementalChange._access$dispatch(21231, new Object[]{map})).booleanValue() : !isEmpty(map);
    }

}
