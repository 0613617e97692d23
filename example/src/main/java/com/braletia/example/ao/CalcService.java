/*
 * Serves the example's bean calc. add sums parameters a and b and turns an unreadable number into
 * the example's own code. note answers with the title it was given and the uploaded file's size in
 * bytes, or 0 when there is no file.
 */
package com.braletia.example.ao;

import com.braletia.ao.interfaceframework.exception.RcException;

import java.util.HashMap;

/**
 * The example's service, the bean "calc": /api?method=calc.add or calc.note.
 */
public class CalcService
{
    /** The example's own code; its message is in ExampleResource. */
    public static final int NOT_A_NUMBER = 2000;

    public SumResponse add(HashMap<String, Object> params)
    {
        SumResponse result = new SumResponse();
        try
        {
            result.setSum(Integer.parseInt((String)params.get("a")) + Integer.parseInt((String)params.get("b")));
        }
        catch (NumberFormatException e)
        {
            // A missing a or b also ends here, because Integer.parseInt throws
            // NumberFormatException for null.
            throw new RcException(NOT_A_NUMBER);
        }
        return result;
    }

    public NoteResponse note(Note note)
    {
        NoteResponse result = new NoteResponse();
        result.setTitle(note.getTitle());
        result.setLength(note.getFile() == null ? 0 : note.getFile().length());
        return result;
    }
}
