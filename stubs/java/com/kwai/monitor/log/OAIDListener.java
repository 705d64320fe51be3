// Stand-in for Kuaishou monitor (com.kwai.monitor.log): told the device's OAID.
package com.kwai.monitor.log;

public interface OAIDListener {
    void OnOAIDValid(String oaid);
}
