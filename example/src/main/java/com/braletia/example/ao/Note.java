/*
 * Holds the two inputs of calc.note; file stays null when no file part named file was sent, and
 * CalcService.note then reports length 0.
 */
package com.braletia.example.ao;

import java.io.File;

/**
 * The parameters of calc.note, filled by BeanUtils; file is an uploaded file.
 */
public class Note
{
    private String title;

    private File file;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }
}
