/*
 * Checks Vec's paging of row vectors: length, page count, the rows of one page, null for null
 * input or a page past the end, and merging two vectors by appending.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class VecTest {

    /**
     * Builds n rows, each a one-element Vector holding its number as text.
     */
    private static Vector rows(int n) {
        Vector vec = new Vector();
        for (int i = 1; i <= n; i++) {
            vec.add(new Vector(Arrays.asList(Integer.toString(i))));
        }
        return vec;
    }

    @Test
    public void pagesOfRows() {
        assertEquals(0, Vec.getLength(null));
        assertEquals(3, Vec.getPageNum(rows(23), 10));
        Vector page = Vec.getPageData(rows(23), 3, 10);
        assertEquals(Arrays.asList(Arrays.asList("21"), Arrays.asList("22"), Arrays.asList("23")), page);
        // A null vector has length 0 but gives a null page.
        assertNull(Vec.getPageData(null, 1, 10));
    }

    @Test
    public void pagePastTheLastIsNull() {
        assertEquals(10, Vec.getPageData(rows(20), 2, 10).size());
        // 20 rows at 10 per page fill exactly two pages, so page 3 is null.
        assertNull(Vec.getPageData(rows(20), 3, 10));
    }

    @Test
    public void mergeAppendsSecondRows() {
        // The second vector's rows are added after the first's, in order.
        Vector merged = Vec.mergeVector(rows(2), rows(1));
        assertEquals(Arrays.asList(Arrays.asList("1"), Arrays.asList("2"), Arrays.asList("1")), merged);
    }
}
