package com.braletia.ao.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class JsonUtilTest
{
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

    public static class Box
    {
        private String name;

        private String[] tags;

        private List<Item> items;

        private Item main;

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
    public void toJSONLeavesOutNullProperties()
    {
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
