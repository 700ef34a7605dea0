// Stand-in for the IPC2 host process (the service on this machine that owns the named mutexes,
// events and memory maps the processes share; not part of this project). It listens on 127.0.0.1
// with the project's own ComTax5 server and an IPC2Manager per process, answers each login, and
// keeps the objects by name and handle: a mutex has one owner and a queue of waiters (ownership is
// given in turn on release), an event set or pulsed is reported as fired to every process, and a
// memory map holds its bytes for writes and reads.
package com.gardaria.protocols.ComTax5.IPC2;

import com.gardaria.protocols.ComTax5.ComTax5Message;
import com.gardaria.protocols.ComTax5.Server.ComTax5Server;
import com.gardaria.protocols.DataSource.SocketSimpleDataSource;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class IPC2HostStandIn extends ComTax5Server<IPC2Manager> {
    static class Mutex {
        IPC2Manager owner;
        final Deque<IPC2Manager> waiters = new ArrayDeque<>();
    }

    private final Map<String, Integer> handles = new HashMap<>();
    private final Map<Integer, Mutex> mutexes = new HashMap<>();
    private final Map<Integer, byte[]> maps = new HashMap<>();
    private int nextHandle = 0x100;

    public IPC2HostStandIn(int port) throws IOException {
        Init(port, false, "127.0.0.1");
        StartListen();
    }

    /** Handle of a named object, and whether it existed (created when not). */
    private int handleOf(String kind, String name, boolean[] existed) {
        Integer h = handles.get(kind + ":" + name);
        existed[0] = h != null;
        if (h == null) handles.put(kind + ":" + name, h = nextHandle++);
        return h;
    }

    @Override
    public IPC2Manager OnAccept(Socket cli) {
        final IPC2Manager m = new IPC2Manager(null, new SocketSimpleDataSource<>(cli), "host");
        m.IIPCServiceListenerListenerAdd(new IPC2Manager.IIPC2ServiceListener() {
            @Override
            public void OnLoginReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_Login> msg) {
                m.SendLoginAnswer(!msg.BodyGet().ProcessNameGet().isEmpty());
            }

            @Override
            public void OnLoginAnswerReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_LoginAnswer> msg) {
            }

            @Override
            public void OnMutexCommandReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_MutexCommand> msg) {
                IPC2Manager.ComTax5Body_MutexCommand c = msg.BodyGet();
                synchronized (IPC2HostStandIn.this) {
                    switch (c.InterprocessCommandGet()) {
                        case 1: {
                            boolean[] existed = new boolean[1];
                            int h = handleOf("mutex", c.NameGet(), existed);
                            if (!existed[0]) mutexes.put(h, new Mutex());
                            m.SendMutexCommand("host", c.NameGet(), h, -1, (short) (existed[0] ? 8 : 6), new byte[]{});
                            break;
                        }
                        case 2: {
                            Mutex mx = mutexes.get(c.HandlerGet());
                            if (mx == null) break;
                            if (mx.owner == null || mx.owner == m) {
                                mx.owner = m;
                                m.SendMutexCommand("host", "", c.HandlerGet(), -1, (short) 4, new byte[]{});
                            } else {
                                mx.waiters.add(m);
                            }
                            break;
                        }
                        case 5: {
                            Mutex mx = mutexes.get(c.HandlerGet());
                            if (mx == null || mx.owner != m) break;
                            mx.owner = mx.waiters.poll();
                            if (mx.owner != null)
                                mx.owner.SendMutexCommand("host", "", c.HandlerGet(), -1, (short) 4, new byte[]{});
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            @Override
            public void OnEventCommandReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_EventCommand> msg) {
                IPC2Manager.ComTax5Body_EventCommand c = msg.BodyGet();
                synchronized (IPC2HostStandIn.this) {
                    short cmd = c.InterprocessCommandGet();
                    if (cmd == 1) {
                        boolean[] existed = new boolean[1];
                        int h = handleOf("event", c.NameGet(), existed);
                        m.SendEventCommand("host", c.NameGet(), h, -1, (short) (existed[0] ? 8 : 6), new byte[]{});
                    } else if (cmd == 2 || cmd == 3) {
                        for (IPC2Manager p : ClientListGet())
                            p.SendEventCommand("host", "", c.HandlerGet(), -1, (short) 5, new byte[]{});
                    }
                }
            }

            @Override
            public void OnMemoryMapCommandReceived(Object sender, ComTax5Message<IPC2Manager.ComTax5Body_MemoryMapCommand> msg) {
                IPC2Manager.ComTax5Body_MemoryMapCommand c = msg.BodyGet();
                synchronized (IPC2HostStandIn.this) {
                    switch (c.InterprocessCommandGet()) {
                        case 1: {
                            boolean[] existed = new boolean[1];
                            int h = handleOf("map", c.NameGet(), existed);
                            if (!existed[0]) maps.put(h, new byte[c.MapSizeGet()]);
                            m.SendMemoryMapCommand("host", c.NameGet(), h, -1, (short) (existed[0] ? 9 : 7), 0, new byte[]{});
                            break;
                        }
                        case 2: {
                            byte[] mem = maps.get(c.HandlerGet());
                            byte[] d = c.DataGet();
                            if (mem != null && d != null) System.arraycopy(d, 0, mem, 0, Math.min(d.length, mem.length));
                            break;
                        }
                        case 5: {
                            byte[] mem = maps.get(c.HandlerGet());
                            if (mem != null)
                                m.SendMemoryMapCommand("host", "", c.HandlerGet(), -1, (short) 6, mem.length, mem.clone());
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
        return m;
    }

    @Override
    public void OnSettingClientEvents(IPC2Manager m) {
    }
}
