/*
 * The robot's Blockly page: index.html (zh), index_en.html (en), index_tw.html (tw). lib/ is copied from
 * the npm package blockly by the build.
 * App -> page: the global functions deviceNotify, callback4Js, sendProject, sendShareProject,
 * sendMobileShakeStatus and sendMobileStatus (BlocklyManager evaluates name("arg")).
 * Page -> app: window.Android (BlocklyManager.JsBridge); every call becomes an event for BlocklyActivity.
 */
(function () {
  'use strict';
  var TEXTS = {
    zh: {run: '运行', stop: '停止', save: '保存', open: '作品', share: '分享', help: '帮助', back: '返回',
      on: '已连接', off: '未连接', name: '作品名称', rename: '改名', del: '删除', ok: '确定', cancel: '取消',
      untitled: '未命名', empty: '没有作品', shareCode: 'CooCoo口令', move: '左轮 %1 右轮 %2', halt: '机器人停止',
      servo: '舵机角度 %1', led: '彩灯 %1 %2', tone: '蜂鸣器 %1 Hz %2 毫秒', trace: '巡线 %1', start: '开始', end: '结束',
      face: '表情 %1', music: '播放 %1', musicStop: '停止音乐', wait: '等待 %1 秒', read: '读取 %1 端口 %2',
      shake: '手机在摇晃', tilt: '手机 %1',
      tilts: ['向右倾斜', '向左倾斜', '向前倾斜', '向后倾斜', '平放'],
      faces: ['爱心', '微笑', '生气', '疑问', '惊讶', '哼哼', '鄙视', '清空'],
      songs: ['歌曲1', '歌曲2', '歌曲3', '歌曲4'], colours: ['红', '绿', '蓝', '白', '关'],
      sensors: ['超声波', '光线', '电位器', '声音', '按钮'],
      robot: '机器人', phone: '手机', logic: '逻辑', loops: '循环', math: '数学', vars: '变量'},
    en: {run: 'Run', stop: 'Stop', save: 'Save', open: 'Projects', share: 'Share', help: 'Help', back: 'Back',
      on: 'Connected', off: 'Not connected', name: 'Project name', rename: 'Rename', del: 'Delete', ok: 'OK',
      cancel: 'Cancel', untitled: 'Untitled', empty: 'No projects', shareCode: 'CooCoo口令', move: 'left wheel %1 right wheel %2',
      halt: 'stop robot', servo: 'servo angle %1', led: 'LED %1 %2', tone: 'buzzer %1 Hz %2 ms', trace: 'line following %1',
      start: 'start', end: 'end', face: 'face %1', music: 'play %1', musicStop: 'stop music', wait: 'wait %1 s',
      read: 'read %1 port %2', shake: 'phone is shaking', tilt: 'phone %1',
      tilts: ['tilted right', 'tilted left', 'tilted forward', 'tilted back', 'flat'],
      faces: ['love', 'smiling', 'anger', 'question', 'amazed', 'hoho', 'contempt', 'clear'],
      songs: ['song 1', 'song 2', 'song 3', 'song 4'], colours: ['red', 'green', 'blue', 'white', 'off'],
      sensors: ['ultrasonic', 'light', 'potentiometer', 'sound', 'button'],
      robot: 'Robot', phone: 'Phone', logic: 'Logic', loops: 'Loops', math: 'Math', vars: 'Variables'},
    tw: {run: '運行', stop: '停止', save: '保存', open: '作品', share: '分享', help: '幫助', back: '返回',
      on: '已連接', off: '未連接', name: '作品名稱', rename: '改名', del: '刪除', ok: '確定', cancel: '取消',
      untitled: '未命名', empty: '沒有作品', shareCode: 'CooCoo口令', move: '左輪 %1 右輪 %2', halt: '機器人停止',
      servo: '舵機角度 %1', led: '彩燈 %1 %2', tone: '蜂鳴器 %1 Hz %2 毫秒', trace: '巡線 %1', start: '開始', end: '結束',
      face: '表情 %1', music: '播放 %1', musicStop: '停止音樂', wait: '等待 %1 秒', read: '讀取 %1 端口 %2',
      shake: '手機在搖晃', tilt: '手機 %1',
      tilts: ['向右傾斜', '向左傾斜', '向前傾斜', '向後傾斜', '平放'],
      faces: ['愛心', '微笑', '生氣', '疑問', '驚訝', '哼哼', '鄙視', '清空'],
      songs: ['歌曲1', '歌曲2', '歌曲3', '歌曲4'], colours: ['紅', '綠', '藍', '白', '關'],
      sensors: ['超聲波', '光線', '電位器', '聲音', '按鈕'],
      robot: '機器人', phone: '手機', logic: '邏輯', loops: '循環', math: '數學', vars: '變量'}
  };
  var T = TEXTS[window.LANG] || TEXTS.zh;
  // Outside the app (a desktop browser) every call to the app does nothing.
  var app = window.Android || new Proxy({}, {get: function () { return function () {}; }});

  // ---- frames for the robot: FF 55, length of the rest, index, action (1 read, 2 write, 4 reset), device, data ----
  function frame(index, action, device, data) {
    var b = [0xff, 0x55, 3 + data.length, index, action, device].concat(data);
    return b.map(function (x) { return ('0' + (x & 0xff).toString(16)).slice(-2); }).join(' ');
  }
  function num(x) {
    x = Number(x);
    if (!isFinite(x)) throw new Error('not a number');
    return Math.round(x);
  }
  function clamp(x, lo, hi) { return Math.max(lo, Math.min(hi, num(x))); }
  var FACES = ['love', 'smiling', 'anger', 'question', 'amazed', 'hoho', 'contempt', 'no'];
  var RGB = [[255, 0, 0], [0, 255, 0], [0, 0, 255], [255, 255, 255], [0, 0, 0]];
  var SENSORS = [[1, 1], [3, 0x09], [4, 0x97], [7, 0x99], [0x12, 0x94]]; // [device, reply index]

  var running = false;
  var replyWaiters = [];
  var shakeWaiters = [];
  var tiltWaiters = [];
  var state = {connected: false, shake: '0', gravity: '0'};

  function waitFor(list) {
    return new Promise(function (resolve) {
      list.push(resolve);
      setTimeout(function () { resolve(null); }, 1000);
    });
  }
  function tick() { return new Promise(function (r) { setTimeout(r, 0); }).then(check); }
  function check() { if (!running) throw new Error('stopped'); }

  // Called by the generated program.
  var robot = window.robot = {
    send: function (code) { check(); app.send(code); },
    move: function (l, r) {
      l = clamp(l, -255, 255); r = clamp(r, -255, 255);
      robot.send(frame(0, 2, 0x05, [l, l >> 8, r, r >> 8]));
    },
    halt: function () { robot.send('ff 55 02 00 04'); },
    servo: function (a) { robot.send(frame(0, 2, 0x0b, [1, clamp(a, 0, 180)])); },
    led: function (i, c) { robot.send(frame(0, 2, 0x08, [0, i].concat(RGB[c]))); },
    tone: function (hz, ms) { hz = num(hz); ms = num(ms); robot.send(frame(0, 2, 0x22, [0, hz, hz >> 8, ms, ms >> 8])); },
    trace: function (s) { check(); app.trace(s); },
    face: function (f) { check(); app.face(f); },
    music: function (id) { check(); app.playMusic(id); },
    musicStop: function () { check(); app.endMusic(); },
    wait: function (s) { var ms = num(s * 1000); return new Promise(function (r) { setTimeout(r, ms); }).then(check); },
    read: function (sensor, port) {
      var d = SENSORS[sensor];
      var got = waitFor(replyWaiters).then(function (b) {
        check();
        if (!b || b[2] !== d[1]) return 0;
        if (b.length === 8) return Math.round(new DataView(new Uint8Array(b.slice(4, 8)).buffer).getFloat32(0, true));
        return b[4] + (b.length > 5 ? b[5] << 8 : 0);
      });
      robot.send(frame(d[1], 1, d[0], [num(port)]));
      return got;
    },
    shake: function () { check(); var w = waitFor(shakeWaiters); app.sensor('6'); return w.then(function (s) { return s === '1'; }); },
    tilt: function (code) {
      check();
      var w = waitFor(tiltWaiters);
      app.sensor(code);
      return w.then(function (s) { return s === code + '-1'; });
    },
    tick: tick
  };

  // ---- blocks ----
  function options(labels, values) { return labels.map(function (l, i) { return [l, values ? values[i] : String(i)]; }); }
  function numIn(name) { return {type: 'input_value', name: name, check: 'Number'}; }
  function dd(name, opts) { return {type: 'field_dropdown', name: name, options: opts}; }
  function stmt(type, msg, args, colour) {
    return {type: type, message0: msg, args0: args, previousStatement: null, nextStatement: null,
      inputsInline: true, colour: colour};
  }
  Blockly.defineBlocksWithJsonArray([
    stmt('robot_move', T.move, [numIn('L'), numIn('R')], 20),
    stmt('robot_halt', T.halt, [], 20),
    stmt('robot_servo', T.servo, [numIn('A')], 20),
    stmt('robot_led', T.led, [dd('I', [['1', '1'], ['2', '2']]), dd('C', options(T.colours))], 20),
    stmt('robot_tone', T.tone, [numIn('HZ'), numIn('MS')], 20),
    stmt('robot_trace', T.trace, [dd('S', [[T.start, 'startTrace'], [T.end, 'endTrace']])], 20),
    stmt('robot_face', T.face, [dd('F', options(T.faces, FACES))], 20),
    stmt('robot_music', T.music, [dd('M', options(T.songs, ['song1', 'song2', 'song3', 'song4']))], 20),
    stmt('robot_music_stop', T.musicStop, [], 20),
    stmt('robot_wait', T.wait, [numIn('S')], 120),
    {type: 'robot_read', message0: T.read, args0: [dd('D', options(T.sensors)),
      {type: 'field_number', name: 'P', value: 3, min: 0, max: 8, precision: 1}],
      output: 'Number', inputsInline: true, colour: 20},
    {type: 'phone_shake', message0: T.shake, output: 'Boolean', colour: 290},
    {type: 'phone_tilt', message0: T.tilt, args0: [dd('T', options(T.tilts, ['1', '2', '3', '4', '5']))],
      output: 'Boolean', colour: 290}
  ]);

  var gen = Blockly.JavaScript;
  var ORDER = window.javascript.Order;
  function v(block, name, def) { return gen.valueToCode(block, name, ORDER.NONE) || def; }
  function q(s) { return JSON.stringify(String(s)); }
  var code = {
    robot_move: function (b) { return 'robot.move(' + v(b, 'L', '0') + ', ' + v(b, 'R', '0') + ');\n'; },
    robot_halt: function () { return 'robot.halt();\n'; },
    robot_servo: function (b) { return 'robot.servo(' + v(b, 'A', '90') + ');\n'; },
    robot_led: function (b) { return 'robot.led(' + b.getFieldValue('I') + ', ' + b.getFieldValue('C') + ');\n'; },
    robot_tone: function (b) { return 'robot.tone(' + v(b, 'HZ', '262') + ', ' + v(b, 'MS', '300') + ');\n'; },
    robot_trace: function (b) { return 'robot.trace(' + q(b.getFieldValue('S')) + ');\n'; },
    robot_face: function (b) { return 'robot.face(' + q(b.getFieldValue('F')) + ');\n'; },
    robot_music: function (b) { return 'robot.music(' + q(b.getFieldValue('M')) + ');\n'; },
    robot_music_stop: function () { return 'robot.musicStop();\n'; },
    robot_wait: function (b) { return 'await robot.wait(' + v(b, 'S', '1') + ');\n'; },
    robot_read: function (b) { return ['(await robot.read(' + b.getFieldValue('D') + ', ' + b.getFieldValue('P') + '))', ORDER.AWAIT]; },
    phone_shake: function () { return ['(await robot.shake())', ORDER.AWAIT]; },
    phone_tilt: function (b) { return ['(await robot.tilt(' + q(b.getFieldValue('T')) + '))', ORDER.AWAIT]; }
  };
  Object.keys(code).forEach(function (k) { gen.forBlock[k] = code[k]; });
  // Loops give the page (and the stop button) a turn on every pass.
  gen.INFINITE_LOOP_TRAP = 'await robot.tick();\n';

  function cat(name, colour, types) {
    return {kind: 'category', name: name, colour: colour, contents: types.map(function (t) {
      return typeof t === 'string' ? {kind: 'block', type: t} : t;
    })};
  }
  function withNum(type, inputs) {
    var b = {kind: 'block', type: type, inputs: {}};
    Object.keys(inputs).forEach(function (k) { b.inputs[k] = {shadow: {type: 'math_number', fields: {NUM: inputs[k]}}}; });
    return b;
  }
  var toolbox = {kind: 'categoryToolbox', contents: [
    cat(T.robot, 20, [withNum('robot_move', {L: 150, R: 150}), 'robot_halt', withNum('robot_servo', {A: 90}), 'robot_led',
      withNum('robot_tone', {HZ: 262, MS: 300}), 'robot_trace', 'robot_face', 'robot_music', 'robot_music_stop',
      withNum('robot_wait', {S: 1}), 'robot_read']),
    cat(T.phone, 290, ['phone_shake', 'phone_tilt']),
    cat(T.logic, 210, ['controls_if', 'logic_compare', 'logic_operation', 'logic_negate', 'logic_boolean']),
    cat(T.loops, 120, ['controls_repeat_ext', 'controls_whileUntil', 'controls_for']),
    cat(T.math, 230, ['math_number', 'math_arithmetic', 'math_random_int']),
    {kind: 'category', name: T.vars, colour: 330, custom: 'VARIABLE'}
  ]};

  // ---- a small in-page dialog (the WebView belongs to the application, so it shows no native dialogs) ----
  var dlg = document.getElementById('dlg');
  function ask(message, value, done) {
    dlg.innerHTML = '';
    var box = el('div', 'box', '', dlg);
    el('div', '', message, box);
    var input = value === null ? null : el('input', '', '', box);
    if (input) input.value = value || '';
    var row = el('div', 'row', '', box);
    el('button', '', T.cancel, row).onclick = function () { dlg.style.display = 'none'; };
    el('button', '', T.ok, row).onclick = function () {
      dlg.style.display = 'none';
      if (done) done(input ? input.value : true);
    };
    dlg.style.display = 'block';
  }
  function el(tag, cls, text, parent) {
    var e = document.createElement(tag);
    if (cls) e.className = cls;
    if (text) e.textContent = text;
    parent.appendChild(e);
    return e;
  }
  Blockly.dialog.setPrompt(function (m, def, cb) { ask(m, def, function (s) { cb(s); }); });
  Blockly.dialog.setAlert(function (m, cb) { ask(m, null, function () { if (cb) cb(); }); });
  Blockly.dialog.setConfirm(function (m, cb) { ask(m, null, function () { cb(true); }); });

  var ws = Blockly.inject('ws', {toolbox: toolbox, media: 'lib/media/', sounds: false, trashcan: true,
    zoom: {controls: true, startScale: 0.9}});
  var project = {id: '', name: ''}; // the open project; id is '' until the server has it

  // ---- bar ----
  var bar = document.getElementById('bar');
  function button(text, action) { var b = el('button', '', text, bar); b.onclick = action; return b; }
  button(T.back, function () { stop(); app.finish(); });
  var runBtn = button(T.run, function () { if (running) stop(); else run(); });
  button(T.save, save);
  button(T.open, function () { app.getProject(); });
  button(T.share, share);
  button(T.help, function () { app.help(); });
  var status = el('span', 'status', T.off, bar);
  status.onclick = function () { if (!state.connected) app.openBluetooth(); };

  function run() {
    var program = gen.workspaceToCode(ws);
    running = true;
    runBtn.textContent = T.stop;
    new Function('robot', 'return (async function () {\n' + program + '})();')(robot)
      .catch(function (e) { if (running && e.message !== 'stopped') app.uncaught(); })
      .then(function () { running = false; runBtn.textContent = T.run; });
  }
  function stop() {
    if (!running) return;
    app.send('ff 55 02 00 04');
    app.trace('endTablet');
    running = false;
    runBtn.textContent = T.run;
  }

  function data() { return JSON.stringify(Blockly.serialization.workspaces.save(ws)); }
  function save() {
    ask(T.name, project.name || T.untitled, function (name) {
      project.name = name;
      var p = {id: project.id, name: name, data: data(), code: gen.workspaceToCode(ws)};
      if (project.id) app.editProject(JSON.stringify(p)); else app.saveProject(JSON.stringify(p));
    });
  }
  function share() {
    ask(T.name, project.name || T.untitled, function (name) {
      var code = T.shareCode + Date.now().toString(36) + Math.random().toString(36).slice(2, 10);
      app.shareProject(JSON.stringify({id: project.id, name: name, data: data(), code: code}));
    });
  }
  function load(p) {
    ws.clear();
    if (p.data) Blockly.serialization.workspaces.load(JSON.parse(p.data), ws);
    project = {id: p.id ? String(p.id) : '', name: p.name || ''};
  }
  function list(projects) {
    dlg.innerHTML = '';
    var box = el('div', 'box', '', dlg);
    if (!projects.length) el('div', '', T.empty, box);
    projects.forEach(function (p) {
      var id = String(p.id);
      var row = el('div', 'row', '', box);
      el('span', 'name', p.name || T.untitled, row).onclick = function () { dlg.style.display = 'none'; load(p); };
      el('button', '', T.rename, row).onclick = function () {
        ask(T.name, p.name, function (n) { app.editProjectName(JSON.stringify({id: id, newName: n})); });
      };
      el('button', '', T.del, row).onclick = function () {
        dlg.style.display = 'none';
        if (id === project.id) app.deleteOpenWarning(); else app.deleteProject(id);
      };
    });
    el('button', '', T.cancel, box).onclick = function () { dlg.style.display = 'none'; };
    dlg.style.display = 'block';
  }

  // ---- called by the app ----
  window.deviceNotify = function (s) {
    state.connected = s === 'bleconnect';
    status.textContent = state.connected ? T.on : T.off;
    status.className = state.connected ? 'status on' : 'status';
  };
  window.callback4Js = function (text) {
    var bytes = text.trim().split(/\s+/).map(function (t) { return parseInt(t, 16); });
    replyWaiters.splice(0).forEach(function (w) { w(bytes); });
  };
  window.sendProject = function (json) { list(json ? JSON.parse(json) : []); };
  window.sendShareProject = function (json) { load(JSON.parse(json)); };
  window.sendMobileShakeStatus = function (s) {
    state.shake = s;
    shakeWaiters.splice(0).forEach(function (w) { w(s); });
  };
  window.sendMobileStatus = function (s) {
    state.gravity = s;
    if (s.indexOf('-') > 0) tiltWaiters.splice(0).forEach(function (w) { w(s); });
  };
})();
