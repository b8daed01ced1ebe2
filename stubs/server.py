#!/usr/bin/env python3
# Stand-in for the app's HTTP server, outside this project: it serves data.json (or the file its
# argument names) and changes it as the real one would. X-User-Id names the actor. It listens on a
# free port and prints its base url.
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

PAGE_SIZE = 10
data = json.load(open(sys.argv[1] if len(sys.argv) > 1 else sys.path[0] + '/data.json', encoding='utf-8'))
for circle in data['circles']:
    circle.update(dict(status='passed', visible='public', publish_permission='member', join_mode='auto', expense=0, applicants=[],
                       special_users=[], logs_count=0), **circle)


class HttpError(Exception):
    pass


def one(table, row_id, key='id'):
    for row in data[table]:
        if row[key] == row_id:
            return row
    raise HttpError(401 if table == 'users' else 404, '不存在')


def page(rows, params):
    start = (int(params.get('page', 1)) - 1) * PAGE_SIZE
    return rows[start:start + PAGE_SIZE]


def reward_logs(circle_id, rank):
    # The circle's rewards, newest first; as a rank, one a user with the sum of their amounts, largest first.
    logs = {}
    rewards = [r for r in data['rewards'] if r.get('circle_id') == circle_id]
    for i, r in reversed(list(enumerate(rewards))):
        log = logs.setdefault(r['user_id'] if rank else i, {'userInfoBean': one('users', r['user_id'], 'user_id'), 'amount': 0,
                                                           'numbers': r['numbers'], 'name': one('gifts', r['gift_id'])['name']})
        log['amount'] += r['amount']
    return sorted(logs.values(), key=lambda log: -log['amount']) if rank else list(logs.values())


def circle_for(circle, actor):
    return dict(circle, has_followed=actor in circle['members'], apply_for_status='waiting' if actor in circle['applicants'] else None,
                followers_count=len(circle['members']), feeds_count=len([f for f in data['feeds'] if f['circle_id'] == circle['id']]),
                creator_user=one('users', circle['creator_user_id'], 'user_id'),
                first_log=one('users', circle['first_log_id'], 'user_id') if 'first_log_id' in circle else None,
                reward_amount_count=sum(log['amount'] for log in reward_logs(circle['id'], False)))


def reward(owner, target, target_id, params, actor):
    config = data['config']
    if not config['site']['reward']['status'] or target == 'feed_id' and not config['feed']['reward']:
        raise HttpError(403, '打赏已关闭')
    if owner == actor:
        raise HttpError(422, '不能打赏自己')
    gift, count = one('gifts', int(params['gift_id'])), int(params['count'])
    data['rewards'].append({target: target_id, 'user_id': actor, 'gift_id': gift['id'], 'numbers': count, 'amount': gift['price'] * count})
    return '打赏成功'


def route(method, path, params, actor):
    parts = path.split('/')
    row_id = int(parts[1]) if len(parts) > 1 else 0
    circle = one('circles', row_id) if parts[0] == 'circles' else None
    if circle and circle.get('deleted'):
        raise HttpError(404, '圈子已被删除')
    request = method + ' ' + re.sub(r'/\d+', '/{id}', path)
    if request == 'GET goods':
        return {'data': page([g for g in data['goods'] if params.get('keyword', '') in g['title']], params)}
    if request == 'GET topics':
        return page(data['topics'], params)
    if request in ('GET adverts', 'GET gifts', 'GET config'):
        return data[path]
    if request == 'GET user':
        return one('users', actor, 'user_id')
    if request == 'GET circles/{id}':
        return circle_for(circle, actor)
    if request == 'GET circles/{id}/feeds':
        feeds = sorted((f for f in data['feeds'] if f['circle_id'] == row_id), key=lambda f: -f['like_count' if params.get('type') == '1' else 'id'])
        return [dict(f, topics=[circle_for(circle, actor)]) for f in page(feeds, params)]
    if request in ('GET circles/{id}/rewards', 'GET circles/{id}/rank'):
        return reward_logs(row_id, parts[2] == 'rank')[:int(params['limit'])]
    if request == 'GET circles/{id}/permission':
        return circle['publish_permission'] != 'specialUser' or actor in circle['special_users']
    if request == 'PUT circles/{id}/members':
        if actor in circle['members'] + circle['applicants']:
            raise HttpError(422, '已加入或已申请')
        if circle['join_mode'] == 'need-audit':
            circle['applicants'].append(actor)
            return '已申请，等待审核'
        circle['members'].append(actor)
        circle.update(logs_count=circle['logs_count'] + 1, first_log_id=actor)
        return '已加入'
    if request == 'DELETE circles/{id}/members':
        if circle['creator_user_id'] == actor:
            raise HttpError(422, '圈主不能退出圈子')
        circle['members'].remove(actor)
        return '已退出'
    if request == 'DELETE circles/{id}':
        if circle['creator_user_id'] != actor and not one('users', actor, 'user_id').get('operator'):
            raise HttpError(403, '没有权限')
        circle['deleted'] = True
        return '已删除'
    if request == 'POST circles/{id}/rewards':
        return reward(circle['creator_user_id'], 'circle_id', row_id, params, actor)
    if request == 'POST feeds/{id}/rewards':
        return reward(one('feeds', row_id)['user_id'], 'feed_id', row_id, params, actor)
    raise HttpError(404, '没有这个接口')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode()
        status = 200
        try:
            answer = route(self.command, url.path[len('/api/v2/'):], dict(parse_qsl(url.query + '&' + body)), int(self.headers.get('X-User-Id') or 0))
        except HttpError as e:
            status, answer = e.args
        payload = json.dumps({'message': answer} if isinstance(answer, str) else answer, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header('Content-Length', str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    do_PUT = do_POST = do_DELETE = do_GET

    def log_message(self, *args):
        pass


server = ThreadingHTTPServer(('localhost', 0), Handler)
print('http://localhost:%d/api/v2/' % server.server_address[1], flush=True)
server.serve_forever()
