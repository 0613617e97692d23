/*
 * Pins down how JsonUtil maps between JSON text and beans. Reading fills nested beans, typed lists
 * and arrays, and converts JSON numbers to each property's type. Writing leaves out properties
 * that are null.
 */
package com.braletia.ao.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class JsonUtilTest
{
    /**
     * A bean with one property, used on its own and as the nested and element type inside Box.
     */
    public static class Item
    {
        private String name;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }
    }

    /**
     * Covers each kind of property the tests map: a string, a string array, a generic list, a
     * nested bean, a boxed Long and a primitive int array.
     */
    public static class Box
    {
        private String name;

        private String[] tags;

        /**
         * Only the generic element type says these are Items; the test calls getName on the first
         * element, which works only if JsonUtil builds Item objects here.
         */
        private List<Item> items;

        private Item main;

        private Long size;

        private int[] counts;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String[] getTags()
        {
            return tags;
        }

        public void setTags(String[] tags)
        {
            this.tags = tags;
        }

        public List<Item> getItems()
        {
            return items;
        }

        public void setItems(List<Item> items)
        {
            this.items = items;
        }

        public Item getMain()
        {
            return main;
        }

        public void setMain(Item main)
        {
            this.main = main;
        }

        public Long getSize()
        {
            return size;
        }

        public void setSize(Long size)
        {
            this.size = size;
        }

        public int[] getCounts()
        {
            return counts;
        }

        public void setCounts(int[] counts)
        {
            this.counts = counts;
        }
    }

    @Test
    public void toObjectFillsNestedBeanListAndArray()
    {
        Box box = (Box)JsonUtil.toObject(
            "{\"name\":\"x\",\"tags\":[\"a\",\"b\"],\"items\":[{\"name\":\"i\"}],\"main\":{\"name\":\"m\"}}", Box.class);
        assertEquals("x", box.getName());
        assertArrayEquals(new String[] {"a", "b"}, box.getTags());
        assertEquals("i", box.getItems().get(0).getName());
        assertEquals("m", box.getMain().getName());
    }

    @Test
    public void toObjectConvertsNumbersToThePropertyTypes()
    {
        assertEquals(Long.valueOf(5), ((Box)JsonUtil.toObject("{\"size\":5}", Box.class)).getSize());
        assertArrayEquals(new int[] {1, 2}, ((Box)JsonUtil.toObject("{\"counts\":[1,2]}", Box.class)).getCounts());
    }

    @Test
    public void toJSONLeavesOutNullProperties()
    {
        // Only tags is set, so name, items, main, size and counts must all be absent from the
        // output.
        Box box = new Box();
        box.setTags(new String[] {"a"});
        assertEquals("{\"tags\":[\"a\"]}", JsonUtil.toJSON(box));
    }

    @Test
    public void toBeanFillsABean()
    {
        assertEquals("x", ((Item)JsonUtil.toBean("{\"name\":\"x\"}", Item.class)).getName());
    }
}
