/*
 * The reply of calc.add, whose only value is the sum of parameters a and b.
 */
package com.braletia.example.ao;

import com.braletia.ao.interfaceframework.controller.DataResponse;

public class SumResponse extends DataResponse
{
    private static final long serialVersionUID = 1L;

    private int sum;

    public int getSum()
    {
        return sum;
    }

    public void setSum(int sum)
    {
        this.sum = sum;
    }
}
