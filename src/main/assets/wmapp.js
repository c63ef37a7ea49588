/* The page side of the app's web bridge. The app loads this script into its web view when a page
 * has loaded; the page calls the app through bdwm://websdk links and the app answers through
 * singleNotify/notify. "WMAppReady" on the console asks the app for its data (initData, then
 * initReadyEvent); a page's onBack answer goes back on the console as {fnName, return}. The host's
 * bridge hands over JSON; the router's (WebBridgeHandler) hands over the JSON's UTF-8 in base64,
 * and answers a callback as notify(callback, base64), a page event as notifyListener(name, base64)
 * and a raw answer (a picked photo's data) as notifyWithoutParse(callback, content). */
(function () {
    if (window.WMAppBridge) {
        console.log('WMAppReady');
        return;
    }
    var scheme = 'bdwm';
    var callbacks = {};
    var seq = 0;
    var appData = null;
    var ready = false;
    var readyHandlers = [];
    var handlers = {};
    var observers = {};

    function parse(body) {
        if (typeof body !== 'string') {
            return body;
        }
        try {
            return JSON.parse(body);
        } catch (e) {
            return body;
        }
    }

    function parseData(body) {
        var data = parse(body);
        if (typeof data !== 'string') {
            return data;
        }
        try {
            return parse(decodeURIComponent(escape(atob(data))));
        } catch (e) {
            return data;
        }
    }

    function call(action, params, callback) {
        var name = '';
        if (typeof callback === 'function') {
            name = 'wmcb' + (++seq);
            callbacks[name] = callback;
        }
        var frame = document.createElement('iframe');
        frame.style.display = 'none';
        frame.src = scheme + '://websdk?action=' + encodeURIComponent(action) +
            '&params=' + encodeURIComponent(JSON.stringify(params || {})) +
            '&callback=' + encodeURIComponent(name);
        document.documentElement.appendChild(frame);
        setTimeout(function () {
            frame.parentNode.removeChild(frame);
        }, 0);
    }

    function pageEvent(name) {
        return function (arg) {
            var handler = handlers[name];
            var result = typeof handler === 'function' ? handler(parse(arg)) : undefined;
            if (name === 'onBack' && result !== undefined) {
                console.log(JSON.stringify({fnName: 'onBack', 'return': String(result)}));
            }
        };
    }

    var pageAction = {};
    ['onBack', 'onTitleClick', 'onActionClick', 'onPageRefresh', 'onShake', 'onNetworkStatusChanged',
        'onPageResume', 'onPagePause', 'onPageResult']
        .forEach(function (name) {
            pageAction[name] = pageEvent(name);
        });

    window.WMAppBridge = {
        call: call,
        setScheme: function (s) {
            scheme = s;
        },
        initData: function (json) {
            appData = parseData(json);
        },
        getData: function () {
            return appData;
        },
        initReadyEvent: function (pageData) {
            pageData = parseData(pageData);
            ready = true;
            var list = readyHandlers;
            readyHandlers = [];
            list.forEach(function (fn) {
                fn(appData, pageData);
            });
        },
        onReady: function (fn) {
            if (ready) {
                fn(appData);
            } else {
                readyHandlers.push(fn);
            }
        },
        getPageAction: function () {
            return pageAction;
        },
        setPageAction: function (name, fn) {
            handlers[name] = fn;
        },
        addObserver: function (name, fn) {
            (observers[name] = observers[name] || []).push(fn);
        },
        notifyObserver: function (name, body) {
            (observers[name] || []).forEach(function (fn) {
                fn(parseData(body));
            });
        },
        singleNotify: function (name, body) {
            var cb = callbacks[name];
            if (cb) {
                delete callbacks[name];
                cb(parse(body));
            }
        },
        notifyWithoutParse: function (name, content) {
            var cb = callbacks[name];
            if (cb) {
                delete callbacks[name];
                cb(content);
            }
        },
        notifyListener: function (name, base64) {
            if (pageAction[name]) {
                pageAction[name](base64 === undefined ? undefined : parseData(base64));
            }
        },
        notify: function (json, base64) {
            var message = base64 === undefined ? parse(json) : {callback: json, data: parseData(base64)};
            var cb = message && callbacks[message.callback];
            if (cb) {
                cb(message.data);
            }
        }
    };
    console.log('WMAppReady');
})();
