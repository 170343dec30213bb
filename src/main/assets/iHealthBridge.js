// The page's side of the app bridge: iHealthBridge.call(action, params, callback) asks the app,
// which answers through iHealthBridge.callJsBack(json) with the call's key.
(function () {
  if (window.iHealthBridge) return;
  var callbacks = {};
  var seq = 0;
  window.iHealthBridge = {
    call: function (action, params, callback) {
      var key = action + '_' + (++seq);
      if (callback) callbacks[key] = callback;
      return window.iHealthNative.handle(action, JSON.stringify({key: key, params: params || ''}));
    },
    callJsBack: function (json) {
      var message = typeof json === 'string' ? JSON.parse(json) : json;
      var callback = callbacks[message.key];
      if (callback) callback(message.success, message.params);
    },
    removeJsBack: function (key) {
      delete callbacks[key];
    }
  };
})();
