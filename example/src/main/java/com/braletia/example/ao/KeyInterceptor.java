/*
 * Checks a key parameter before each call, with calc.add left out by the Condition on before;
 * after does nothing.
 */
package com.braletia.example.ao;

import com.braletia.ao.common.util.Validator;
import com.braletia.ao.interfaceframework.controller.Action;
import com.braletia.ao.interfaceframework.controller.Interceptor;
import com.braletia.ao.interfaceframework.controller.annotation.Condition;
import com.braletia.ao.interfaceframework.controller.annotation.Conditions;
import com.braletia.ao.interfaceframework.exception.RcException;

/**
 * Refuses a call without a key parameter with rc 1000, but for calc.add, which is open to all.
 */
public class KeyInterceptor implements Interceptor
{
    @Conditions({@Condition(service = "calc", method = "add")})
    public void before(Action action)
    {
        Object[] key = action.getParameters().get("key");
        // Only the first value counts. A missing key, or one that is blank after String.valueOf,
        // throws INVALID_TOKEN, which ends the call before the service runs.
        if (key == null || Validator.isBlank(String.valueOf(key[0])))
        {
            throw new RcException(RcException.INVALID_TOKEN);
        }
    }

    public void after(Action action, Object body)
    {
    }
}
